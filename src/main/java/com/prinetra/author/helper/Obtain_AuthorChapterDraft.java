/*
 * Builds and fills one row of the chapter draft list from a Bean_Chapter. createView inflates the
 * row and stores a Tag holder, and updateView binds the title, author-note state, length and save
 * time. The whole row is clickable and carries the bean as its tag for the listener.
 */
package com.prinetra.author.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.utils.DateLineUtils;

public class Obtain_AuthorChapterDraft extends Base_ViewObtain<Base_Bean> {

	public Obtain_AuthorChapterDraft(View.OnClickListener listener) {
		super(listener);
	}

	private class Tag {
		View chapter;
		TextView title;
		TextView authorsay;
		TextView num;
		TextView uptime;
	}

	@Override
	public View createView(Base_Bean bean, int position, View view,
			ViewGroup mainview) {

		view = getView(R.layout.ac_cg_chapter);
		Tag tag = new Tag();

		tag.chapter = view.findViewById(R.id.ac_cg_chapter);
		tag.chapter.setOnClickListener(mListener);

		tag.title = (TextView) view.findViewById(R.id.ac_cg_chapter_title);
		
		tag.authorsay = (TextView) view.findViewById(R.id.ac_cg_chapter_tid);
		tag.num = (TextView) view.findViewById(R.id.ac_cg_chapter_num);
		tag.uptime = (TextView) view.findViewById(R.id.ac_cg_chapter_uptime);

		view.setTag(tag);
		return view;
	}

	@Override
	public void updateView(Base_Bean bean, int position, View view) {
		Tag tag = (Tag) view.getTag();
		Bean_Chapter bk = (Bean_Chapter) bean;

		tag.title.setText(bk.getTitle());
		// Only a null author intro reads 未添加; any non-null value reads 已添加.
		tag.authorsay.setText(bk.getAuthorintro()==null?"未添加":"已添加");
		
		tag.num.setText(bk.getChapterbyte()+"字");
		// The raw save time goes through DateLineUtils.getDateCom before display.
		tag.uptime.setText(DateLineUtils.getDateCom(bk.getSavetime()));
		tag.chapter.setTag(bean);

	}
}
