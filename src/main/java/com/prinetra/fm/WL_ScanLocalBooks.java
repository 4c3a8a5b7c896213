/*
 * Lists book files found on external storage and lets the user open them or add plain-text ones to
 * the shelf. loadingBean reports one successful page without any network call. parseGameBean then
 * queries MediaStore for txt, pdf, epub and chm paths and turns each non-empty file into a
 * Bean_Book row. A click on a row sets the shared field book, and the dialog's commit stores the
 * book and sets nomal_book. readTxt then reads both fields on a worker thread, so it must only
 * start after commit has filled them.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.mini.app.commont.Constant;
import com.prinetra.apt.Obtain_ViewLocalBook;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.reader.content.Reader_ChapterInfo;
import com.prinetra.reader.control.Wf_BookFileManager;
import com.prinetra.reader.db.BookCover;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.db.LocalBookDb;
import com.prinetra.reader.otherread.ReadEPubActivity;
import com.prinetra.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_ScanLocalBooks extends  LoadingMoreFragment<Base_Bean>{
	/**
	 * Created in getAdapter, so clearAdapter and onAddBean depend on getAdapter having run first.
	 */
	public Strong_ListAdapterMTpyetp<Base_Bean>adapter;
	@Override
	public void onCreateOk() {
		super.onCreateOk();
		bindTitle("扫描本地书籍");
		(loadBookDia=new Nomal_Dialog(getActivity()) {
			@Override
			public void commit() {
				// The book is inserted keyed by its file path, then read back and converted, so
				// nomal_book carries the stored record's book id.
				LocalBookDb.insertLocalBook(book);
				nomal_book=BookCover.coverToNomalBook(LocalBookDb.getLocalBook(book.getNovelid()));
				nomal_book.setBook_self(1);
				// Read position "1" matches the tid that readTxt gives the single chapter.
				nomal_book.setRead_tid("1");
				BookDb.insertNomalBook(nomal_book);
				// The whole file is read and written off the main thread.
				new Thread(new readTxt()).start();
			}
		}).setTitle("是否加入书架？");
		
	}
	/**
	 * Stores an entire text file as one chapter with id "1", marked both first and last, with next
	 * and previous ids "0".
	 */
	class readTxt implements Runnable{
		@Override
		public void run() {
			Reader_ChapterInfo chapter_info=new Reader_ChapterInfo("1","");
			chapter_info.setChapter_content(readtxt(book.getNovelid()));
			chapter_info.setFirstChapter(true);
			chapter_info.setLastChapter(true);
			Nomal_Chapter chapter=new Nomal_Chapter();
			chapter.setBid(""+nomal_book.getBookid());
			chapter.setTid("1");
			chapter.setTitle("");
			chapter.setNextTid("0");
			chapter.setPreTid("0");
			chapter_info.setNomal_chapter(chapter);
			
			String chapter_content_json= FastJsonHelper.createJsonString(chapter_info);
			// Success needs the chapter write, the catalog write and a BookDb entry for the book;
			// if any of these fails, the failure toast is shown.
			boolean isSucc=Wf_BookFileManager.write_Chapter(nomal_book.getBookid()+"", chapter_info.getChapter_id(), chapter_content_json);
			// 阅读器按目录找章节：本地书的目录只有这一章
			List<Nomal_Chapter> cateloges=new ArrayList<Nomal_Chapter>();
			cateloges.add(chapter);
			isSucc=isSucc&&Wf_BookFileManager.write_Cateloges(nomal_book.getBookid()+"", FastJsonHelper.createJsonString(cateloges));
			if(BookDb.isExsit(nomal_book.getBookid())&&isSucc){
				ToastUtil.showImageToast(true, "加入书架成功！");
			}else{

				ToastUtil.showImageToast(false, "加入书架失败！");
			}
		}
		
	}
	/**
	 * Set by onClick from the row's tag and read later by commit and readTxt.
	 */
	Bean_Book book;
	Nomal_Dialog loadBookDia;
	Nomal_Book nomal_book;
	@Override
	public void loadingBean(int currentPage, Wf_HttpLinstener linstener) {
		Base_Bean baseBean = new Base_Bean();
		baseBean.setCode(1);
		baseBean.setWf_pagesize(1);
		linstener.onResult(baseBean);

	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean content) {

		Uri uri = Uri.parse("content://media/external/file");

		String[] projection = {
				MediaStore.Files.FileColumns._ID,
				MediaStore.Files.FileColumns.DATA,
				MediaStore.Files.FileColumns.SIZE,  
		};
		// The first placeholder excludes paths; the other four are OR'd suffix matches.
		String user_selectextrnal = "_data not like ? and (_data like ? or _data like ? or _data like ? or _data like ? )";
		String fengmian = "%" + Constant.JSONPATH + "%";
		String txt = "%.txt";
		String pdf = "%.pdf";
		String epub = "%.epub";
		String chm = "%.chm";

		// Order must match the placeholders: the exclusion pattern first, then the four suffixes.
		String[] user_selectextrnalArgs = {fengmian, txt, pdf,epub,chm };
		Cursor  cursor = getActivity().getContentResolver().query(uri, projection, user_selectextrnal, user_selectextrnalArgs, null);
		List<Base_Bean>list=new ArrayList<Base_Bean>();
		if (null != cursor && cursor.moveToFirst()) {
			int idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
			int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
			int sizeColum = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

			do {
				String strDataString = cursor.getString(dataIndex);
				// For "/sdcard/books/novel.v2.txt" the name becomes "novel.v2"; a name like ".txt"
				// keeps its dot because lastIndexOf returns 0, which fails the check.
				String name=strDataString.substring(strDataString.lastIndexOf("/") + 1);
				if(name.lastIndexOf(".")>0){
				name=name.substring(0,name.lastIndexOf("."));
				}
				Bean_Book item=new Bean_Book();
				item.setBookname(name);
				item.setFromSD(true);
				item.setBookintro(FileUtils.formatFileSizeToString(cursor.getLong(sizeColum)));
				// The full path serves as the id: it is the LocalBookDb key and the suffix onClick
				// dispatches on.
				item.setNovelid(strDataString);
				// Zero-size files are dropped after their item has been built.
				if(cursor.getLong(sizeColum)>0)
					list.add(item);
			} while (cursor.moveToNext());
			cursor.close();
		}
		return list;
	}

	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	@Override
	public void onAddBean(List<Base_Bean> list) {
		adapter.addList(list);
	}

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		// View type 0 is the only type registered, and it receives this fragment.
		adapter.addViewObtains(0, new Obtain_ViewLocalBook(this));
		return adapter;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.nomal_contain_inner:
			book = (Bean_Book) v.getTag();
			// An existing path only triggers the "already exists" toast.
			if(LocalBookDb.isExsit(book.getNovelid())){
				ToastUtil.showImageToast(false, "书籍已存在");
			}else{
				// Suffix checks are case-sensitive; a path matching none of the four does nothing.
				if (book.getNovelid().endsWith(".txt")) {
					if(!loadBookDia.isShowing())
					loadBookDia.show();
				}else if (book.getNovelid().endsWith(".pdf")) {
					Intent intent=new Intent(getActivity(), WL_NomalActivity.class);
					// The PDF and CHM branches differ only in the sub-activity type, 30 here and
					// 29 below; the file itself travels as a file Uri in the intent data.
					IntentUtils.setSubActivityType(intent, 30);
					intent.setData(Uri.fromFile(new File(book.getNovelid())));
					startActivity(intent);
					IntentUtils.startSubActivity(getActivity());
				}else if (book.getNovelid().endsWith(".epub")) {
					ReadEPubActivity.start(getActivity(), book.getNovelid());
				}else if (book.getNovelid().endsWith(".chm")) {
					Intent intent=new Intent(getActivity(), WL_NomalActivity.class);
					IntentUtils.setSubActivityType(intent, 29);
					intent.setData(Uri.fromFile(new File(book.getNovelid())));
					startActivity(intent);
					IntentUtils.startSubActivity(getActivity());
				}
			}
			break;
		}
	}
	/*
	 * 读取txt
	 */
	public String readtxt(String path) {
		// Any exception is printed and the text read so far is returned, so a missing file yields
		// an empty string.
		StringBuffer sb = new StringBuffer();
		File file = new File(path);
		try {
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis,
					FileUtils.getCharset(path));
			BufferedReader br = new BufferedReader(isr);
			String tab = null;
			int index = 0;
			while ((tab = br.readLine()) != null) {
				// Lines are joined with "\r\n" and nothing goes before the first, so lines "a" and
				// "b" become "a\r\nb".
				if (index != 0) {
					sb.append(new String(("\r\n" + tab).getBytes(), "utf-8"));
				} else {
					sb.append(new String(tab.getBytes(), "utf-8"));
				}
				index++;
			}
			isr.close();
			fis.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	/**
	 * Chooses a charset from the file's first bytes and returns every line followed by "\n", so
	 * lines "a" and "b" give "a\nb\n".
	 */
	public String converfile(String filepath){
		File file=new File(filepath);
		System.out.println("ConvertFileCode--------->"+filepath);
		String text = "";

		FileInputStream fs = null;
		BufferedInputStream bs = null;
		try{
			fs = new FileInputStream(file);
			bs = new BufferedInputStream(fs);
			// The stream is marked and then reset after the peek, so the reader sees the bytes
			// that were inspected again.
			bs.mark(4);
			byte[] first3bytes = new byte[3];
			bs.read(first3bytes);
			bs.reset();

			BufferedReader br = null;
			// EF BB BF selects utf-8, FF FE "unicode", FE FF utf-16be and FF FF utf-16le; anything
			// else falls back to GBK.
			if (first3bytes[0] == (byte) 0xEF && first3bytes[1] == (byte) 0xBB
					&& first3bytes[2] == (byte) 0xBF) {// utf-8

				br = new BufferedReader(new InputStreamReader(bs, "utf-8"));

			} else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFE) {

				br = new BufferedReader(new InputStreamReader(bs, "unicode"));
			} else if (first3bytes[0] == (byte) 0xFE && first3bytes[1] == (byte) 0xFF) {

				br = new BufferedReader(new InputStreamReader(bs, "utf-16be"));
			} else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFF) {

				br = new BufferedReader(new InputStreamReader(bs, "utf-16le"));
			} else {
				br = new BufferedReader(new InputStreamReader(bs, "GBK"));
			}

			String str = br.readLine();

			while(str!=null){
				text = text + str + "\n";
				str = br.readLine();
			}	
			System.out.println("text" + text);
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			// Both streams are closed in finally, each in its own try, so a failed close of the
			// first still lets the second be closed.
			if(fs!=null){
				try{
					fs.close();
				}catch (IOException e){
					e.printStackTrace();
				}
			}
			if(bs!=null){
				try{
					bs.close();
				}catch (IOException e){
					e.printStackTrace();
				}
			}
		}
		return text;
	}
}
