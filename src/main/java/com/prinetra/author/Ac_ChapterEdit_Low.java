/*
 * Edits one chapter of a book (title, author's note and body) and keeps it as a local draft
 * through AuthorChaptersDb. init reads the chapter's local id and book id from the intent, and
 * onCreateOk uses them to either load an existing draft or start a blank one. Every exit path goes
 * through sava(), which copies the three fields into author_Chapter, counts the body's
 * non-whitespace characters and stores the draft only when that count is above zero. The back
 * arrow, the system back key and the submit dialog all save before finishing or publishing. When
 * the body is empty, saveDia asks whether to leave without keeping a draft.
 */
package com.prinetra.author;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.author.bean.Author_Chapters;
import com.prinetra.author.db.AuthorChaptersDb;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.fm.manager.FragmentBackHandler;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookCover;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 小说章节发布，编辑
 */
public class Ac_ChapterEdit_Low extends NomalFm implements
		FragmentBackHandler, TextWatcher {
	EditText title, authorsay, content;
	TextView composing;
	Button saveButton;
	TextView contentNum;
	/**
	 * Local id of the chapter being edited, taken from the intent; 0 means a new chapter, and
	 * sava() replaces it with a newly allocated id so later saves reuse that id.
	 */
	Long localtid;
	String mBookId;
	Nomal_Dialog saveDia;
	Nomal_Dialog commitDia;
	/**
	 * Draft owned by this screen; sava() overwrites its name, note, content and sum from the
	 * fields on every call.
	 */
	Author_Chapters author_Chapter;

	@Override
	public int getLayout() {
		return R.layout.aa_ac_chapteredit_low;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		getActivity().findViewById(R.id.zz_nav_right).setVisibility(
				View.VISIBLE);
		saveButton = (Button) getActivity()
				.findViewById(R.id.zz_nav_right_iv);
		saveButton.setText("提交");
		saveButton.setOnClickListener(this);
		getActivity().findViewById(R.id.zz_nav_left).setOnClickListener(this);

		title = (EditText) this.findViewById(R.id.label_edit_text);
		authorsay = (EditText) this.findViewById(R.id.label_edit_authorsay);
		content = (EditText) this.findViewById(R.id.content_edit_text);
		contentNum = (TextView) this.findViewById(R.id.opr_time_line_text);
		composing = (TextView) this.findViewById(R.id.self_composing);
		composing.setOnClickListener(this);
		content.addTextChangedListener(this);
		// Relies on init having set localtid before this runs; a positive id loads the stored
		// draft into the fields.
		if (localtid > 0) {
			// 有本地id
			author_Chapter = AuthorChaptersDb.getAuthor_Chapters(localtid);
			title.setText(author_Chapter.getChaptername().toString());
			authorsay.setText(author_Chapter.getAuthorsay().toString());
			content.setText(author_Chapter.getContent().toString());
		} else {
			author_Chapter = new Author_Chapters();
		}
		// Shown only after a failed save; confirming it finishes the screen without storing
		// anything.
		saveDia = new Nomal_Dialog(this.getActivity()) {
			@Override
			public void commit() {
				getActivity().finish();
				IntentUtils.endSubActivity(getActivity());
			}
		};
		saveDia.setTitle("章节内容为空，将不保留草稿……");
		// "发布" (commit) saves and then publishes the converted chapter; "保存" (cancel) saves and
		// finishes. An empty body fails both paths with a toast.
		commitDia = new Nomal_Dialog(getActivity()) {
			@Override
			public void commit() {
				if (sava()) {
					jumpActivity(39,
							BookCover.coverToBean_Chapter(author_Chapter));
				} else {
					ToastUtil.showImageToast(false, "发布失败，内容不能为空");
				}
			}

			@Override
			public void onClick(View v) {
				super.onClick(v);
				// super.onClick handles the dialog buttons itself; this adds save-and-close for
				// the cancel button only.
				if (v.getId() == R.id.xm_dialog_cancel) {
					if (sava()) {
						ToastUtil.showImageToast(true, "保存成功");
						getActivity().finish();
						IntentUtils.endSubActivity(getActivity());
					} else {
						ToastUtil.showImageToast(false, "保存失败，内容不能为空");
					}
				}
			};
		};
		commitDia.setTitle("发布/保存");
		commitDia.setCancelText("保存");
		commitDia.setCommitText("发布");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The nav bar's right button opens the publish/save choice; any exception from showing the
		// dialog is discarded.
		if (v.getId() == R.id.zz_nav_right_iv) {
			try {
				if (!commitDia.isShowing()) {
					commitDia.show();
				}
			} catch (Exception e) {
			}
		} else if (v.getId() == R.id.zz_nav_left) {
			// The back arrow saves and leaves, or asks about discarding when the body is empty.
			if (sava()) {
				this.getActivity().finish();
				IntentUtils.endSubActivity(getActivity());
				ToastUtil.showImageToast(true, "保存成功");
			} else {
				try {
					if (!saveDia.isShowing()) {
						saveDia.show();
					}
				} catch (Exception e) {
				}
			}
		} else if (v.getId() == R.id.self_composing) {
			String composing = content.getText().toString().trim();
			composing = composing.replaceAll("\t|　|  | ", "");
			composing = composing.replaceAll("\n", "\n　　");
			composing = "　　" + composing;
			content.setText(composing);
			content.setSelection(content.getText().length());
		}
	}

	/**
	 * Returns true only when the body has at least one non-whitespace character and the draft was
	 * written to the database.
	 */
	public boolean sava() {
		// A new chapter of a known book takes the next value of the shared local-id counter. For
		// example, with the counter at 7 the chapter gets 8 and the counter is stored as 8.
		if (localtid == 0 && mBookId != null) {
			localtid = (long) (SetUtils.getInstance().getACLocalid() + 1);
			SetUtils.getInstance()
					.setACLocalid(SetUtils.getInstance().getACLocalid() + 1);
			author_Chapter.setLocaltid(localtid);
			author_Chapter.setBookid(mBookId);
		}

		author_Chapter.setChaptername(title.getText().toString());
		author_Chapter.setAuthorsay(authorsay.getText().toString());
		author_Chapter.setContent(content.getText().toString());
		// Removes all whitespace before counting, so "ab c\n" gives a sum of 3. The same rule
		// feeds the live counter in onTextChanged.
		String content_sum = content
				.getText()
				.toString()
				.replaceAll("\\s*|\t|\r|\n", "");
		int len = content_sum.length();
		author_Chapter.setSum(len);
		// The fields and sum are already written to author_Chapter even when this returns false.
		if (content.getText().toString() == null || len == 0) {
			return false;
		}
		AuthorChaptersDb.insertAuthorChapter(author_Chapter);
		return true;
	}

	@Override
	public void init(Intent intent) {
		super.init(intent);
		localtid = intent.getLongExtra("key_author_edit_localid", 0L);
		mBookId = intent.getStringExtra("key_author_edit_bid");
	}

	/**
	 * Returns false after a successful save and finish, and true while the discard dialog is shown
	 * instead.
	 */
	@Override
	public boolean onBackPressed() {
		if (sava()) {
			getActivity().finish();
			IntentUtils.endSubActivity(getActivity());
			ToastUtil.showImageToast(true, "保存成功");
			return false;
		} else {
			try {
				if (!saveDia.isShowing()) {
					saveDia.show();
				}
			} catch (Exception e) {
			}
			return true;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Shows the live non-whitespace length against the 3000 target, for example "120/3000+".
		String content_sum = content
				.getText()
				.toString()
				.replaceAll("\\s*|\t|\r|\n", "");
		int len = content_sum.length();
		StringBuilder sb = new StringBuilder();
		sb.append(len).append("/3000+");
		contentNum.setText(sb.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
