/*
 * Produces the main-page notice row, following the same flow as the plain announcement row but
 * with its own layout ids. Each rotating text gets a white background, and a tap records the
 * statistic before it opens the book. Here stopFlip only pauses the remembered flipper and keeps
 * its children, so startFlip can resume it later. nomalNotice is set by the first updateView, and
 * until then both stopFlip and startFlip do nothing.
 */
package com.prinetra.apt;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewAnnouncement_Main extends Base_ViewObtain<Base_Bean> {
	public Obtain_ViewAnnouncement_Main(View.OnClickListener listener) {
		super(listener);
	}

	class Tag {
		View gonggaoView;
		ViewFlipper notice;

	}

	@Override
	public View createView(Base_Bean cur, int index, View view, ViewGroup parent) {
		View v = getView(R.layout.aa_pub_notices_main);
		Tag tag = new Tag();

		tag.notice = (ViewFlipper) v.findViewById(R.id.nomal_gonggao_main);
		tag.gonggaoView = v.findViewById(R.id.aa_gonggao_lin_main);
		tag.gonggaoView.setOnClickListener(mListener);
		v.setTag(tag);

		return v;
	}

	@Override
	public void updateView(Base_Bean cur, int index, View view) {
		Tag tag = (Tag) view.getTag();
		// Declared final so the click listener below can read the list name.
		final Bean_HomeList UpdateList = (Bean_HomeList) cur;
		final List<Bean_Book> comic_update_list = UpdateList.getTr_booklist();
		tag.notice.removeAllViews();
		// The final loop variable is captured directly by each text's listener.
		for (final Bean_Book book : comic_update_list) {
			TextView ytb = (TextView) getView(R.layout.wl_gonggao_tv_layout);
			ytb.setText(book.getIntro());
			ytb.setBackgroundColor(Color.WHITE);
			ytb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The statistic is recorded first, then the book is opened.
					StatisticHelper.start("2", "", UpdateList.getName());
					Wf_IntentManager.openCommonFragment(getActivity(), book);
				}
			});
			tag.notice.addView(ytb);
		}
		// One book gives a static notice; any other count, zero included, starts rotation.
		if (comic_update_list.size() == 1) {
			tag.notice.setAutoStart(false);
		} else {
			tag.notice.startFlipping();
			tag.notice.setAutoStart(true);
		}
		if (nomalNotice == null) {
			nomalNotice = tag.notice;
		}
	}

	ViewFlipper nomalNotice;

	/**
	 * Unlike the plain announcement row, the children are kept here so startFlip can resume the
	 * same notices.
	 */
	public void stopFlip() {
		if (nomalNotice != null && nomalNotice.getChildCount() != 0) {
			nomalNotice.stopFlipping();
		}
	}

	/**
	 * setAutoStart(true) also makes the flipper start again when it is reattached to a window.
	 */
	public void startFlip() {
		if (nomalNotice != null && nomalNotice.getChildCount() != 0) {
			nomalNotice.startFlipping();
			nomalNotice.setAutoStart(true);
		}
	}
}
