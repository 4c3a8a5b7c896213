/*
 * Lists readable book files on the device, using MediaStore to find them, and lets the user open
 * or import each one. loadPage does no network work: it passes the callback a synthetic Base_Bean,
 * and parseResponse then runs the MediaStore query and builds one Bean_Book per non-empty file.
 * Tapping a row sends .pdf and .chm files to WL_NomalActivity and .epub files to ReadEPubActivity.
 * A .txt file instead goes through a confirm dialog that saves it as a local book, puts it on the
 * shelf and starts AddToShelfTask. That task reads the whole file on a background thread and
 * stores it as one chapter. selectedBook and nomalBook are shared between the click handler, the
 * dialog and the task.
 */
package app.bookinfo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.otherread.ReadEPubActivity;

import app.book.cache.ChapterRenderer;
import reader.draw.ChapterContent;
import app.book.db.BookConverter;
import app.book.db.BookDao;
import app.book.db.LocalBookDao;
import app.dialog.BindPhoneDialog;
import app.net.adapter.DataAdapter;
import app.net.adapter.MultiTypeAdapter;
import app.net.http.callback.ResponseCallback;
import app.res.IdRes;
import app.ui.adapter.LocalBookAdapter;
import app.util.FileUtils;
import lib.storage.base.config.CachePaths;
import ui.list.BaseListFragment;
import util.common.IntentHelper;
import util.common.JsonUtil;
import util.common.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class LocalBookScanFragment extends BaseListFragment<Base_Bean> {

    /**
     * Set on each row tap; the confirm dialog and AddToShelfTask read it later, so it must not
     * change while an import is running.
     */
    public Bean_Book selectedBook;
    /**
     * Assigned in onConfirm before the import thread starts, which then uses its book id.
     */
    public Nomal_Book nomalBook;
    public MultiTypeAdapter<Base_Bean> adapter;
    /**
     * Created in initViews, so onClick relies on initViews having run before any row is tapped.
     */
    public BindPhoneDialog confirmDialog;
    @Override
    public DataAdapter<Base_Bean> createAdapter() {
        adapter = new  MultiTypeAdapter<Base_Bean>(getActivity());
        adapter.register(0,new LocalBookAdapter(this));
        return adapter;
    }
    @Override
    public void refreshData() {
        adapter.clear();
    }
    @Override
    public void loadPage(int page, ResponseCallback callback) {
        // A synthetic successful response with code 1 and page size 1 drives the base list flow
        // without a request, so the real data comes from parseResponse.
        Base_Bean base_bean = new Base_Bean();
        base_bean.setCode(1);
        base_bean.setWf_pagesize(1);
        callback.onResponse(base_bean);
    }
    @Override
    public void onDataLoaded(List<Base_Bean> datas) {
        adapter.addAll(datas);
    }

    @Override
    public List<Base_Bean> parseResponse(Wf_BaseBean bean) {
        // Only the id, path and size columns are fetched; id is looked up but not used when
        // building rows.
        String[] pDatas = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
        };
        // Paths containing the app's cache root are excluded through the "not like" clause, so the
        // app's own files are not listed.
        String name=CachePaths.rootDir;
        ContentResolver cr = getActivity().getContentResolver();

        //query
        Cursor cur = cr.query(Uri.parse("content://media/external/file"), pDatas, MediaStore.Files.FileColumns.DATA + " not like ?" + " and (" +
                                MediaStore.Files.FileColumns.DATA + " like ? or " +
                                MediaStore.Files.FileColumns.DATA + " like ? or " +
                                MediaStore.Files.FileColumns.DATA + " like ? or " +
                                MediaStore.Files.FileColumns.DATA + " like ? )"

                ,
                new String[]{"%"+name+"%", "%.txt", "%.pdf", "%.epub", "%.chm"}, null);
        List<Base_Bean> result = new ArrayList<>();
        // A null cursor or one with no rows yields an empty list.
        if (null != cur && cur.moveToFirst()) {
            int _idIndex = cur.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int _pathIndex = cur.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int _size = cur.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            do {
                String path = cur.getString(_pathIndex);
                // Title is the file name without its last extension: /sdcard/a/b.c.txt gives
                // b.c.txt, then b.c; a name like .notes has its dot at index 0 and is kept whole.
                String name2=path.substring(path.lastIndexOf("/")+1);
                if (name2.lastIndexOf(".")>0)name2=name2.substring(0,name2.lastIndexOf("."));
                Bean_Book history = new Bean_Book();
                history.setBookname(name2);
                history.setFromSD(true);
                // The intro field holds the human-readable file size instead of a description.
                history.setBookintro(FileUtils.formatSize(cur.getLong(_size)));
                // The novel id holds the full file path, which later serves as the LocalBookDao
                // key and as the source of the extension check in onClick.
                history.setNovelid(path);
                // Zero-byte files are dropped from the list.
                if (cur.getLong(_size)>0){
                    result.add(history);
                }
            } while (cur.moveToNext());
            cur.close();
        }
        return result;
    }

    // 读取文本文件内容
    public String readTextFile(String file) {
        // Reads the file with the charset FileUtils.charsetOf detects and joins lines with \r\n
        // and no trailing separator, so lines a and b give "a\r\nb". Any I/O error is printed and
        // whatever was read so far is returned, which is empty if the file could not be opened.
        StringBuffer sb = new StringBuffer();
        File fl = new File(file);
        try {
            String temp;
            FileInputStream fis = new FileInputStream(fl);
            InputStreamReader isr = new InputStreamReader(fis, FileUtils.charsetOf(file));
            BufferedReader br = new BufferedReader(isr);
            // The counter marks the first line so that a separator goes only between lines.
            int i=0;
            while ((temp = br.readLine()) != null) {
                if (i++!=0)sb.append(new String((("\r\n"+temp)).getBytes(), "utf-8"));
                else sb.append(new String((temp).getBytes(), "utf-8"));
            }
            isr.close();
            fis.close();
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each row's tag holds its Bean_Book.
        if (v.getId()==IdRes.nomal_contain_inner){
            selectedBook = (Bean_Book) v.getTag();
            // A path already saved as a local book is rejected with a toast before any dispatch.
            if (LocalBookDao.hasLocalBook(selectedBook.getNovelid())){
                ToastUtils.showImageToast(false,"书籍已存在");
                return;
            }
            // The extension checks are case-sensitive, so a file named book.TXT matches no branch
            // and the tap does nothing.
            if (selectedBook.getNovelid().endsWith(".txt")){
                // The isShowing check stops repeated taps from showing the dialog again.
                if (!confirmDialog.isShowing())confirmDialog.show();
            }else if (selectedBook.getNovelid().endsWith(".pdf")){
                Intent intent = new Intent(getActivity(), WL_NomalActivity.class);
                // The pdf and chm branches differ only in the request code (30 versus 29) passed
                // to the same activity along with the file URI.
                IntentHelper.setRequestCode(intent, 30);
                intent.setData(Uri.fromFile(new File(selectedBook.getNovelid())));
                startActivity(intent);
                IntentHelper.exitAnim(getActivity());
            }else if (selectedBook.getNovelid().endsWith(".epub")){
                ReadEPubActivity.start(getActivity(),selectedBook.getNovelid());
            }else if (selectedBook.getNovelid().endsWith(".chm")){
                Intent intent = new Intent(getActivity(), WL_NomalActivity.class);
                IntentHelper.setRequestCode(intent, 29);
                intent.setData(Uri.fromFile(new File(selectedBook.getNovelid())));
                startActivity(intent);
                IntentHelper.exitAnim(getActivity());
            }


        }
    }

    @Override
    public void initViews() {
        super.initViews();
        setNavTitle("扫描本地书籍");
        (confirmDialog = new BindPhoneDialog(getActivity()) {
            @Override
            public void onConfirm() {
                // Saving first lets findLocalBook return the stored record, which is then
                // converted into the shelf book model.
                LocalBookDao.saveBean(selectedBook);
                nomalBook=  BookConverter.toNomalBook(LocalBookDao.findLocalBook(selectedBook.getNovelid()));
                // Marks the book as on the shelf and sets its read chapter to "1", the same
                // chapter id that AddToShelfTask writes.
                nomalBook.setBook_self(1);
                nomalBook.setRead_tid("1");
                BookDao.saveBook( nomalBook);
                // Reading the entire file happens on a separate thread so it does not block the
                // click.
                new Thread(new AddToShelfTask()).start();
            }
        }).setMessage("是否加入书架？");

    }
    /**
     * Stores the whole text file as a single chapter with id "1", flagged as both first and last,
     * with previous and next ids set to "0". It serializes the chapter to JSON and saves it under
     * the book id, then reports failure if the chapter save failed or the book is not found in
     * BookDao.
     */
    public class AddToShelfTask implements Runnable{

        @Override
        public void run() {
            ChapterContent chapterContent = new ChapterContent("1","");
            chapterContent.setChapter_content(readTextFile(selectedBook.getNovelid()));
            chapterContent.setFirstChapter(true);
            chapterContent.setLastChapter(true);
            Nomal_Chapter nomal_chapter = new Nomal_Chapter();
            nomal_chapter.setBid(nomalBook.getBookid()+"");
            nomal_chapter.setTid("1");
            nomal_chapter.setTitle("");
            nomal_chapter.setNextTid("0");
            nomal_chapter.setPreTid("0");
            chapterContent.setNomal_chapter(nomal_chapter);
            String jsonContent = JsonUtil.toJson(chapterContent);
            boolean res = ChapterRenderer.saveChapter(nomalBook.getBookid()+"", chapterContent.getChapter_id(), jsonContent);
            if (!BookDao.hasBook(nomalBook.getBookid())||!res){
                ToastUtils.showImageToast(false,"加入书架失败！");
            }else {
                ToastUtils.showImageToast(true,"加入书架成功！");
            }
        }
    }
}
