/*
 * Builds and binds a notice row for a list adapter. createView inflates the layout, puts the
 * shared click listener on the row container and keeps the ViewFlipper in a Tag on the view.
 * updateView fills that flipper with one TextView per book intro from a Bean_HomeList, and each
 * text opens its book and records a statistic when tapped. The first flipper bound is kept in
 * nomalNotice, so stopFlip can later halt it and clear its children.
 */
package com.prinetra.apt;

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

public class Obtain_ViewAnnouncement extends Base_ViewObtain<Base_Bean> {
	public Obtain_ViewAnnouncement(View.OnClickListener listener) {
		super(listener);
	}

	class Tag {
		View gonggaoView;
		ViewFlipper notice;

	}

	@Override
	public View createView(Base_Bean cur, int index, View view, ViewGroup parent) {
		View v = getView(R.layout.aa_pub_notice);
		Tag tag = new Tag();

		tag.notice = (ViewFlipper) v.findViewById(R.id.nomal_gonggao);
		tag.gonggaoView = v.findViewById(R.id.aa_gonggao_lin);
		tag.gonggaoView.setOnClickListener(mListener);
		v.setTag(tag);

		return v;
	}

	@Override
	public void updateView(Base_Bean cur, int index, View view) {
		Tag tag = (Tag) view.getTag();
		// Cast fails with ClassCastException for any Base_Bean that is not a Bean_HomeList.
		Bean_HomeList UpdateList = (Bean_HomeList) cur;
		final List<Bean_Book> comic_update_list = UpdateList.getTr_booklist();
		// Each bind clears old children and adds a TextView per book.
		tag.notice.removeAllViews();
		for (Bean_Book book : comic_update_list) {
			TextView ytb = (TextView) getView(R.layout.wl_gonggao_tv_layout);
			ytb.setText(book.getIntro());
			// Final copies let the anonymous listener capture this loop's book and list.
			final Bean_Book b = book;
			final Bean_HomeList bhl = UpdateList;
			ytb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 记录首页点击行为
					Wf_IntentManager.openCommonFragment(getActivity(), b);
					StatisticHelper.start("2", "", bhl.getName());
				}
			});
			tag.notice.addView(ytb);
		}
		// With exactly one book there is nothing to rotate, so auto-start is turned off; any other
		// count, zero included, starts flipping.
		if (comic_update_list.size() == 1) {
			tag.notice.setAutoStart(false);
		} else {
			tag.notice.startFlipping();
			tag.notice.setAutoStart(true);
		}
		// Only the first bound flipper is remembered; later binds never replace it.
		if (nomalNotice == null) {
			nomalNotice = tag.notice;
		}
	}

	ViewFlipper nomalNotice;

	/**
	 * Does nothing if nothing was bound or the flipper is empty; otherwise it stops and removes
	 * all children, so a later updateView must refill it.
	 */
	public void stopFlip() {
		if (nomalNotice != null && nomalNotice.getChildCount() != 0) {
			nomalNotice.stopFlipping();
			nomalNotice.removeAllViews();
		}
	}
}
