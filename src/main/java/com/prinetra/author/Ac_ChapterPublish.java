/*
 * Shows a saved chapter read-only and offers to publish, edit or delete it. init takes the local
 * chapter id, book id and book name from the intent. onResume reloads the chapter from
 * AuthorChaptersDb each time, so changes made on the edit screen appear on return. Delete marks
 * the record as deleted and stores it again rather than removing it.
 */
package com.prinetra.author;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinetra.author.bean.Author_Chapters;
import com.prinetra.author.db.AuthorChaptersDb;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookCover;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;

/**
 * 作家专区，单个章节发布的时候
 */
public class Ac_ChapterPublish extends NomalFm {
	TextView title, authorsay, content;
	TextView updatatime;
	Button saveButton;
	String mBookId;
	String bookname;
	Author_Chapters author_Chapter;
	/**
	 * Local id of the chapter shown, taken from the intent; every load in onResume looks the
	 * chapter up by it.
	 */
	Long localtid;
	Nomal_Dialog deleteDialog;

	@Override
	public int getLayout() {
		return R.layout.aa_ac_chapter_publish;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		getActivity().findViewById(R.id.zz_nav_right).setVisibility(
				View.VISIBLE);
		saveButton = (Button) getActivity()
				.findViewById(R.id.zz_nav_right_iv);
		saveButton.setText("发布");
		saveButton.setOnClickListener(this);
		title = (TextView) this.findViewById(R.id.label_publish_title);
		authorsay = (TextView) this.findViewById(R.id.label_publish_authorsay);
		content = (TextView) this.findViewById(R.id.content_publish_text);
		// Confirming sets the deleted flag and writes the chapter back, so the record stays in the
		// database, as the dialog text promises a recycle bin; the screen then closes.
		deleteDialog = new Nomal_Dialog(this.getActivity()) {
			@Override
			public void commit() {
				author_Chapter.setHasdelete(true);
				AuthorChaptersDb.insertAuthorChapter(author_Chapter);
				getActivity().finish();
				IntentUtils.endSubActivity(getActivity());
			}
		};
		deleteDialog.setTitle("删除的内容可以在回收箱中找回！");
		regListener(R.id.ac_publish_delete);
		regListener(R.id.ac_publish_edit);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up edits saved by the edit screen opened from here.
		author_Chapter = AuthorChaptersDb.getAuthor_Chapters(localtid);
		String chapterName = author_Chapter.getChaptername().toString();
		// An empty chapter name shows a placeholder title instead.
		if (chapterName == null || chapterName.isEmpty()) {
			title.setText("未命名章节");
		} else {
			title.setText(chapterName);
		}
		String mAntorsay = author_Chapter.getAuthorsay().toString();
		// With no author's note, the whole note block is hidden rather than left blank.
		if (mAntorsay == null || mAntorsay.isEmpty()) {
			findViewById(R.id.ac_authorsay_ll).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ac_authorsay_ll).setVisibility(View.VISIBLE);
			authorsay.setText(mAntorsay);
		}
		content.setText(author_Chapter.getContent().toString());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.zz_nav_right_iv) {
			// Publishing hands the chapter, converted by BookCover, to jumpActivity.
			jumpActivity(39,
					BookCover.coverToBean_Chapter(author_Chapter));
		} else if (v.getId() == R.id.ac_publish_delete) {
			if (!deleteDialog.isShowing()) {
				deleteDialog.show();
			}
		} else if (v.getId() == R.id.ac_publish_edit) {
			// The edit screen is opened with code 52 below API 21 and 34 otherwise, passing this
			// chapter's local id so the editor loads it.
			if (Build.VERSION.SDK_INT < 21) {
				Wf_IntentManager.openACEdit(getActivity(),
						52, mBookId,
						localtid, bookname);
			} else {
				Wf_IntentManager.openACEdit(getActivity(),
						34, mBookId,
						localtid, bookname);
			}
		}
	}

	@Override
	public void init(Intent intent) {
		super.init(intent);
		localtid = intent.getLongExtra("key_author_edit_localid", 0L);
		mBookId = intent.getStringExtra("key_author_edit_bid");
		bookname = intent.getStringExtra("key_author_edit_bookname");
	}
}
