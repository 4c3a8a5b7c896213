/*
 * Backs MediaStore with an in-memory provider over files written into the cache directory. It
 * opens the local-book page, waits for the list and taps rows by name. Tests then follow each kind
 * of file: the TXT goes through a confirm dialog onto the shelf and into the reader, a long list
 * keeps its rows after scrolling, a broken EPUB ends on a toast, and a two-page PDF shows two
 * pages. setUp clears reader singletons and static database handles so no state carries over
 * between tests.
 */
package com.prinetra.fm.local;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.prinetra.StubSite;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.commont.Reader_ControlCenter;
import com.prinetra.reader.control.Reader_Main;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.db.LocalBookDb;
import com.prinetra.reader.otherread.ReadEPubActivity;
import com.prinetra.reader.set.Reader_SetUtils;
import com.prinetra.reader.utils.Wf_BookReaderUtils;
import com.prinetra.set.SetUtils;

import org.apache.commons.io.FileUtils;
import org.elrivex.mini.utils.IntentUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Local books (key 28): the device's book files listed from MediaStore; a TXT goes on the shelf and opens in the reader. */
@RunWith(RobolectricTestRunner.class)
public class ScanLocalBooksTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    /** The device's file index: rows of (_id, _data, _size), filtered by the page's selection as SQLite binds it. */
    public static class MediaFiles extends ContentProvider {
        /**
         * Static and shared between setUp, the long-list test and the page's query. Each row is
         * {id, path, size}, and MatrixCursor.addRow needs it to have as many values as the
         * projection has columns, otherwise it throws IllegalArgumentException.
         */
        static final List<Object[]> FILES = new ArrayList<Object[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Counts placeholders by the length lost when removing them. For example, "_data not
            // like ? and (_data like ? or _data like ?)" drops three characters, so params is 3.
            int params = selection.length() - selection.replace("?", "").length();
            // Rejects extra arguments the way SQLite binding does; fewer arguments than
            // placeholders are allowed and leave the rest unbound.
            if (args.length > params) {
                throw new IllegalArgumentException("too many bind arguments");
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : FILES) {
                String path = (String) row[1];
                // _data not like ?1 and (_data like ?2 or ... ?n): an unbound argument is NULL and matches nothing
                boolean any = false;
                // Starts at 1 because argument 0 is the exclusion. With params 3 and args
                // {"%.jpg", "%.txt"}, i=1 tests ".txt" and i=2 is unbound, so it counts as no
                // match.
                for (int i = 1; i < params; i++) {
                    any |= i < args.length && like(path, args[i]);
                }
                // With no arguments no row is returned at all; a row is kept only if it misses the
                // exclusion and matches at least one inclusion.
                if (args.length > 0 && !like(path, args[0]) && any) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        private static boolean like(String value, String pattern) {
            StringBuilder regex = new StringBuilder();
            // The limit of -1 keeps empty pieces at the ends. "%.txt" splits into "" and ".txt",
            // giving \Q\E.*\Q.txt\E.*; the last ".*" is cut below, so the pattern matches any path
            // ending in .txt, whatever its case.
            for (String part : pattern.toLowerCase().split("%", -1)) {
                regex.append(java.util.regex.Pattern.quote(part)).append(".*");
            }
            return value.toLowerCase().matches(regex.substring(0, regex.length() - 2));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Kept so tests can check the shelf entry by this file's absolute path.
     */
    private File txt;
    private File broken;

    /** The local-book page once it lists the files; then the row of the book named name is tapped. */
    private static WL_NomalActivity tap(String name) {
        WL_NomalActivity scan = LocalPages.open(Wf_FmManager.WL_LOCALBOOK);
        final ListView list = (ListView) scan.findViewById(R.id.wf_pulllistview);
        // Every test's list contains this row because setUp always adds it, so the wait fits
        // whichever name is tapped.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return LocalPages.rows(list).contains("Harbour Notes");
            }
        });
        // Rows are built through the adapter with no view to reuse, which reaches rows outside the
        // visible area; every row starting with name is clicked, so a name that prefixes others
        // clicks them all.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (LocalPages.texts(v).startsWith(name)) {
                // The click goes to the inner container, the view that carries the row's click
                // handling.
                v.findViewById(R.id.nomal_contain_inner).performClick();
            }
        }
        return scan;
    }

    @Before
    public void setUp() throws Exception {
        LocalPages.fresh();
        // The reader's singletons and statics outlive a test in the same JVM; clearing them keeps
        // an earlier book's state out of this one.
        StubSite.resetSingleton(Reader_Main.class, "mMain");
        StubSite.resetSingleton(Reader_SetUtils.class, "mInstance");
        Reader_ControlCenter.pageinfo = null;
        LocalBookDb.database = null;
        SetUtils.getInstance().setGuildTouch(true);
        SetUtils.getInstance().setGuildSet(true);
        // The files live under the app's cache directory, so no external storage is needed.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Download");
        dir.mkdirs();
        txt = new File(dir, "Harbour Notes.txt");
        // The first line repeats the name; the reader check later looks for the second line.
        FileUtils.writeStringToFile(txt, "Harbour Notes\nThe tide came in twice that night.\nNobody on the pier was surprised.", "UTF-8");
        File pdf = new File(dir, "Timetable.pdf");
        // A minimal PDF whose page tree has a count of 2, which twoPagePdfOpensWithTwoPages
        // expects.
        FileUtils.writeStringToFile(pdf, "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >> endobj\n"
                + "4 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >> endobj\n"
                + "trailer << /Root 1 0 R >>\n%%EOF\n", "US-ASCII");
        broken = new File(dir, "Broken.epub");
        // Given an .epub name but holding plain text, so it cannot be opened as a zip archive.
        FileUtils.writeStringToFile(broken, "not a zip archive", "UTF-8");
        MediaFiles.FILES.clear();
        MediaFiles.FILES.add(new Object[]{1L, txt.getAbsolutePath(), txt.length()});
        MediaFiles.FILES.add(new Object[]{2L, pdf.getAbsolutePath(), pdf.length()});
        // This file is never written; only its path goes into the index, to check that the page's
        // selection leaves it out.
        MediaFiles.FILES.add(new Object[]{3L, new File(dir, "photo.jpg").getAbsolutePath(), 100L});
        MediaFiles.FILES.add(new Object[]{4L, broken.getAbsolutePath(), broken.length()});
        // Registered under the MediaStore authority after FILES is filled, so the page's
        // MediaStore queries reach MediaFiles.
        Robolectric.buildContentProvider(MediaFiles.class).create(MediaStore.AUTHORITY);
    }

    @Test
    public void scannedTxtGoesOnTheShelfAndOpensInTheReader() {
        WL_NomalActivity scan = tap("Harbour Notes");
        String shown = LocalPages.rows((ListView) scan.findViewById(R.id.wf_pulllistview));
        // Each newline requires the name to end a line of row text.
        assertTrue(shown, shown.contains("Harbour Notes\n") && shown.contains("Timetable\n"));
        assertTrue(shown, !shown.contains("photo"));

        // Tapping the TXT row shows a dialog; committing it puts the file on the shelf.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.xm_dialog_commit).performClick();

        assertTrue(LocalBookDb.isExsit(txt.getAbsolutePath()));
        final List<Nomal_Book> shelf = BookDb.getAllNomalBooks();
        // Exactly one entry, because only the TXT was accepted.
        assertEquals(1, shelf.size());
        assertEquals("Harbour Notes", shelf.get(0).getBookname());
        final String id = String.valueOf(shelf.get(0).getBookid());
        // The reader is opened only after chapter "1" of the new shelf entry reports ready.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return com.prinetra.reader.wrap.ReaderChapterProvider.checkBookChapterOk(shelf.get(0), "1");
            }
        });

        // 书架打开本地书: 章节 "1"
        Wf_BookReaderUtils.openBooks(scan, id, "1");
        Intent intent = Shadows.shadowOf(scan).getNextStartedActivity();
        assertEquals(WL_Reader.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(WL_Reader.class, intent).setup();
        // The reader attaches its view and builds its page asynchronously; the wait ends once the
        // current page holds the text's second line.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                Reader_Main main = Reader_Main.getInstance();
                return main.getReaderView() != null && main.getReaderView().getParent() != null
                        && main.mReaderProviderOnline != null && main.mReaderProviderOnline.getCurPage() != null
                        && main.mReaderProviderOnline.getCurPage().toString().contains("The tide came in");
            }
        });
        assertTrue(Reader_Main.getInstance().mReaderProviderOnline.getCurPage().toString().contains("The tide came in"));
    }

    @Test
    public void longListScrolledDownAndBackKeepsItsRows() {
        // Adds 30 rows with ids 11 to 40 after the four from setUp; their paths are only index
        // entries.
        for (int i = 1; i <= 30; i++) {
            MediaFiles.FILES.add(new Object[]{10L + i, "/sdcard/Novels/Volume " + i + ".txt", 1000L + i});
        }
        final ListView list = (ListView) tap("Volume 30").findViewById(R.id.wf_pulllistview);
        // Tapping a TXT opens the confirm dialog, which is dismissed before scrolling.
        ShadowDialog.getLatestDialog().dismiss();
        // Selects the last row and then the first, measuring and laying out at 480×800 after each,
        // so the list recycles its row views in both directions before the first row is checked.
        for (int position : new int[]{list.getAdapter().getCount() - 1, 0}) {
            list.setSelection(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        // Header views come first among the children, so the first data row sits at the header
        // count.
        View first = list.getChildAt(list.getHeaderViewsCount());
        assertTrue(LocalPages.texts(first), LocalPages.texts(first).startsWith("Harbour Notes\n"));
        first.findViewById(R.id.nomal_contain_inner).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void epubThatIsNoZipEndsOnTheToastAndThePageCloses() {
        // Tapping the broken EPUB records a start intent, which is then built as ReadEPubActivity.
        Intent intent = Shadows.shadowOf(tap("Broken")).getNextStartedActivity();
        ReadEPubActivity page = Robolectric.buildActivity(ReadEPubActivity.class, intent).setup().get();
        assertEquals("加载出错，无法打开", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void twoPagePdfOpensWithTwoPages() {
        Intent intent = Shadows.shadowOf(tap("Timetable")).getNextStartedActivity();
        // The PDF opens in the WL_NomalActivity host under the PDF key, not in a separate
        // activity.
        assertEquals(Wf_FmManager.WL_READPDF, IntentUtils.getType(intent));
        ActivityController<WL_NomalActivity> page = Robolectric.buildActivity(WL_NomalActivity.class, intent).setup();
        // The page's fragment view is the ViewPager itself; its adapter count is the number of
        // pages.
        ViewPager pager = (ViewPager) page.get().currentFragment.getView();
        assertEquals(2, pager.getAdapter().getCount());
        // A positive intrinsic width shows that the first page was rendered into an image.
        assertTrue(((ImageView) pager.getChildAt(0)).getDrawable().getIntrinsicWidth() > 0);
        // 返回: 页面销毁时关闭文件
        page.pause().stop().destroy();
    }
}
