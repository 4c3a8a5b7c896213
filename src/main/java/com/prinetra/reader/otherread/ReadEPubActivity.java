/*
 * Opens an EPUB from the path in the start Intent, reads it with epublib, and writes every
 * resource into a per-book folder under CachePaths.epubPath. A ViewPager then shows one
 * EpubReaderFragment per spine entry, each given its position, the Book and the chapter's href.
 * Any failure while reading or extracting shows a toast and finishes the activity before the pager
 * is built.
 */
package com.prinetra.reader.otherread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.prinetra.mainapp.R;

import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

import app.bootstrap.CachePaths;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.epub.EpubReader;
import net.sf.jazzlib.ZipFile;
import ui.base.BaseActivity;

/**
 * 阅读本地 EPUB: 书中文件解到 CachePaths.epubPath/书名/, 按书脊顺序每章一页
 */
public class ReadEPubActivity extends BaseActivity {

	static final String KEY_PATH = "key_epub_path";

	Book book;
	String bookDir;
	ViewPager pager;

	public static void start(Activity activity, String path) {
		Intent intent = new Intent(activity, ReadEPubActivity.class);
		intent.putExtra(KEY_PATH, path);
		activity.startActivity(intent);
		IntentUtils.startSubActivity(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.read_epub);
		String path = getIntent().getStringExtra(KEY_PATH);
		try {
			ZipFile in = new ZipFile(path);
			// The zip is closed once it has been parsed, before any file is written.
			book = new EpubReader().readEpub(in);
			in.close();
			String name = new File(path).getName();
			// Example: "novel.epub" gives the folder "novel". Math.max keeps the substring end at
			// 1 or more.
			bookDir = CachePaths.epubPath + "/" + name.substring(0, Math.max(1, name.lastIndexOf('.')));
			for (Resource resource : book.getResources().getAll()) {
				File file = new File(bookDir, resource.getHref());
				// A resource whose href resolves outside the book folder after canonicalisation,
				// such as "../x.html", is skipped.
				if (!file.getCanonicalPath().startsWith(new File(bookDir).getCanonicalPath() + File.separator)) {
					continue;
				}
				// Parent folders for nested hrefs are created first, and existing files are
				// overwritten on every open.
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				out.write(resource.getData());
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showImageToast(false, "加载出错，无法打开");
			finish();
			return;
		}
		pager = (ViewPager) findViewById(R.id.epub_pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// The adapter builds each chapter's fragment only when the pager asks for that
				// position.
				return EpubReaderFragment.newInstance(position, book, getChapterHref(position), false);
			}

			@Override
			public int getCount() {
				return book.getSpine().size();
			}
		});
	}

	String getChapterHref(int position) {
		return book.getSpine().getResource(position).getHref();
	}

	/** 第 position 章(书脊顺序)解出后的文件路径 */
	public String getChapterPath(int position) {
		return new File(bookDir, getChapterHref(position)).getAbsolutePath();
	}

	@Override
	public void onBackPressed() {
		// IntentUtils.endSubActivity here pairs with the startSubActivity call in start.
		finish();
		IntentUtils.endSubActivity(this);
	}
}
