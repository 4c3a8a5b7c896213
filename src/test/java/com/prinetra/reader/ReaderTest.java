/*
 * Opens the reader activity on books from the stub site and checks the page text it shows, the
 * chapter id it is on, the dialogs it raises and what it stores in BookDb. Before each test, setUp
 * clears the reader's singletons, statics and chapter cache folder so nothing carries over from an
 * earlier book, and turns on three SetUtils flags. Each test builds the activity from a book
 * intent through open, then polls the main looper with idleUntil until the expected text or dialog
 * appears. Logging in sends a login request to the stub site.
 */
package com.prinetra.reader;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.reader.commont.Reader_ControlCenter;
import com.prinetra.reader.content.Reader_BookIntent;
import com.prinetra.reader.control.Reader_Main;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.set.Reader_SetUtils;
import com.prinetra.reader.wrap.ReaderChapterProvider;
import com.prinetra.set.SetUtils;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.Wf_HttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The reader's jobs: open a book, VIP chapters, turning pages, saving the reading position. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    @Before
    public void setUp() throws Exception {
        StubSite.server();
        // Reader_Main and Reader_SetUtils keep static instances that would otherwise carry over
        // the previous test's book and settings.
        StubSite.resetSingleton(Reader_Main.class, "mMain");
        StubSite.resetSingleton(Reader_SetUtils.class, "mInstance");
        Reader_ControlCenter.pageinfo = null;
        BookDb.database = null;
        // Chapters read in earlier tests are cached here. Removing the folder makes each test
        // fetch from the site, which the offline test relies on.
        FileUtils.deleteDirectory(new File(ReaderChapterProvider.getFilePath()));
        SetUtils.getInstance().setQuanXianRead(true);
        SetUtils.getInstance().setGuildTouch(true);
        SetUtils.getInstance().setGuildSet(true);
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted on the application shadow before any reader opens.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private ActivityController<WL_Reader> open(String bookId, String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_Reader.class);
        // An empty tid opens the book on its first chapter; for book 1007 that is 100701.
        new Reader_BookIntent(bookId, tid).writeToIntent(intent);
        return Robolectric.buildActivity(WL_Reader.class, intent).setup();
    }

    private static String page() {
        // Returns the text of the online provider's current page, which waitForPage and the tests
        // search.
        return Reader_Main.getInstance().mReaderProviderOnline.getCurPage().toString();
    }

    /** Runs the main looper until cond holds (20 s at most: the first test also warms up the sandbox). */
    private static void idleUntil(Callable<Boolean> cond) {
        // The loop sleeps 10 ms between idles so background loading can progress. After 20 s it
        // returns without failing and leaves the caller to assert.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!cond.call() && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Any exception from the condition is rethrown unchecked, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    private static void waitForPage(final String text) {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                Reader_Main main = Reader_Main.getInstance();
                // The reader view must be attached before its text counts, so text in a detached
                // view is not taken as shown.
                return main.getReaderView() != null && main.getReaderView().getParent() != null
                        && page().contains(text);
            }
        });
        assertTrue(page(), page().contains(text));
    }

    private static void logIn(String name, String password) {
        StubSite.Answer answer = new StubSite.Answer();
        Wf_HttpClient.request(new WL_Encrypt.User_Login(name, password, answer));
        assertTrue(answer.await().getWf_message(), answer.bean.isSucess());
        // Only a successful answer reaches here, and its result json is saved with setLogin.
        String json = ((UserBeans.User_LoginRes) answer.bean).getResult();
        SetUtils.getInstance().setLogin(json);
    }

    /** A tap on the right part of the page, then the page's animation runs as the view draws. */
    private static void tapNext(View view) {
        long t = SystemClock.uptimeMillis();
        // The tap is at 90 percent of width and height; on a 480 by 800 view it lands at (432,
        // 720), in the right part of the page.
        float x = view.getWidth() * 0.9f, y = view.getHeight() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event, at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        // Five rounds of 100 ms idling and drawing into a throwaway RGB_565 bitmap advance the
        // page animation by 500 ms in all.
        for (int i = 0; i < 5; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            view.draw(new Canvas(bitmap));
        }
    }

    @Test
    public void freeBookOpensOnItsFirstChapter() {
        ActivityController<WL_Reader> reader = open("1007", "");
        waitForPage("The caravan left the coast at dawn");
        assertTrue(page().contains("Chapter 1: The Salt Road"));
        assertEquals("100701", Reader_Main.getInstance().getTid());
        reader.pause().stop().destroy();
    }

    @Test
    public void vipChapterAsksForLoginThenForBalance() {
        final ActivityController<WL_Reader> reader = open("1001", "100108");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // For a guest, VIP chapter 100108 must first raise the login dialog.
                return reader.get().loginDialog.isShowing();
            }
        });
        assertTrue(reader.get().loginDialog.isShowing());
        reader.pause().stop().destroy();

        StubSite.Answer reg = new StubSite.Answer();
        // A new user is registered and logged in before any credit, so the same chapter now raises
        // the recharge dialog.
        Wf_HttpClient.request(new WL_Encrypt.User_Reg("vipreader", "会员章读者", "secret9", reg));
        assertTrue(reg.await().getWf_message(), reg.bean.isSucess());
        logIn("vipreader", "secret9");
        final ActivityController<WL_Reader> again = open("1001", "100108");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return again.get().rechargeDialog.isShowing();
            }
        });
        assertTrue(again.get().rechargeDialog.isShowing());

        // After 100 is credited on the stub server, pausing and resuming makes the reader try the
        // chapter again, and this time it opens.
        StubSite.server().credit("vipreader", 100);
        again.pause().resume();
        waitForPage("第八章 循环");
        assertFalse(again.get().loginDialog.isShowing());
    }

    @Test
    public void tapOnTheRightTurnsToTheNextPage() {
        ActivityController<WL_Reader> reader = open("1007", "100702");
        waitForPage("Their guide, Lena");
        tapNext(Reader_Main.getInstance().getReaderView());
        waitForPage("Chapter 3: Bandits");
        assertEquals("100703", Reader_Main.getInstance().getTid());
    }

    @Test
    public void readingPositionIsSavedOnPause() {
        ActivityController<WL_Reader> reader = open("1004", "100403");
        waitForPage("第三章 旗袍");
        // History is 0 while reading; pause writes it as 1, together with the read tid 100403.
        assertEquals(0, BookDb.getNomal_Book("1004").getBook_history());
        reader.pause();
        assertEquals("100403", BookDb.getNomal_Book("1004").getRead_tid());
        assertEquals(1, BookDb.getNomal_Book("1004").getBook_history());
    }

    /** A chapter reached by turning the page, read again offline (site stopped, no network): it comes from the cache. */
    @Test
    public void chapterReadOnceOpensAgainOffline() {
        ActivityController<WL_Reader> reader = open("1007", "100702");
        waitForPage("Their guide, Lena");
        tapNext(Reader_Main.getInstance().getReaderView());
        // The page turn fetched chapter 100703 while the site was up, which put it in the cache
        // folder that setUp clears.
        waitForPage("At the narrow gorge");
        reader.pause().stop().destroy();
        StubSite.server().stop();
        try {
            ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // With the server stopped and no active network, the text can only come from the
            // cache. The singleton is reset so the new reader starts fresh.
            Shadows.shadowOf(net).setActiveNetworkInfo(null);
            StubSite.resetSingleton(Reader_Main.class, "mMain");
            open("1007", "100703");
            waitForPage("At the narrow gorge");
        } finally {
            // Resets StubSite's server field so later tests do not get the stopped server.
            StubSite.resetSingleton(StubSite.class, "server");
        }
    }

    /** Another book sent to the open reader is drawn with its own cover, not the first book's. */
    @Test
    public void anotherBookSentToTheReaderGetsItsOwnCover() {
        ActivityController<WL_Reader> reader = open("1007", "");
        waitForPage("The caravan left the coast at dawn");
        Bitmap firstCover = reader.get().bookCoverBitmap;
        Intent next = new Intent(RuntimeEnvironment.getApplication(), WL_Reader.class);
        new Reader_BookIntent("1004", "100402").writeToIntent(next);
        reader.newIntent(next);
        waitForPage("第二章 新邻居");
        // assertNotSame compares references, so the second book must get a different bitmap
        // object.
        assertNotSame(firstCover, reader.get().bookCoverBitmap);
        reader.pause().stop().destroy();
    }

    /** A whole-book title: each paid chapter is offered on its own, and the loading screen closes. */
    @Test
    public void eachPaidChapterIsOfferedOnItsOwn() {
        logIn("reader01", "pass123");
        final ActivityController<WL_Reader> reader = open("1002", "100206");
        // The same condition is used twice: once for chapter 100206 on open, and once after
        // loadVipChapter asks for 100207.
        Callable<Boolean> offered = new Callable<Boolean>() {
            public Boolean call() {
                return reader.get().chapterFeeDialog != null && reader.get().chapterFeeDialog.isShowing();
            }
        };
        idleUntil(offered);
        assertEquals("第六章 旧事", offeredTitle(reader.get()));
        // The dialog is dismissed first; otherwise the wait below would pass at once on the dialog
        // that is still showing.
        reader.get().chapterFeeDialog.dismiss();

        reader.get().loadVipChapter("100207");
        idleUntil(offered);
        assertEquals("第七章 对手", offeredTitle(reader.get()));
        // Once the fee dialog is up, both the loading dialog and the loading content must be
        // closed.
        assertFalse(reader.get().loadingDialog.isShowing());
        assertEquals(View.GONE, reader.get().loadingContent.getVisibility());
        reader.pause().stop().destroy();
    }

    private static String offeredTitle(WL_Reader reader) {
        return ((TextView) reader.chapterFeeDialog.findViewById(R.id.nomal_title)).getText().toString();
    }
}
