/*
 * Binds red-pack recharge options into list rows through CommonAdapter's convert hook, and
 * highlights at most one row. Two fields control the highlight: isSelect turns highlighting on or
 * off for all rows, and mSelect picks which row it applies to. Both setters trigger a redraw.
 */
package com.prinetra.adpter;

import android.content.Context;
import android.view.View;

import com.prinetra.commont.bean.RedPackBean;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.abslistview.CommonAdapter;
import com.prinetra.utils.abslistview.ViewHolder;

import java.util.List;

/**
 * 红包充值adapter
 * 
 */
public class RedPackAdapter extends CommonAdapter<RedPackBean> {

	/**
	 * Starts at 2, so the third option is highlighted before any choice is made, if the list has
	 * that many items.
	 */
	private int mSelect = 2;
	/**
	 * When false, no row is highlighted, whatever mSelect holds.
	 */
	private boolean isSelect = true;

	public RedPackAdapter(Context context, int layoutId, List<RedPackBean> datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void convert(ViewHolder holder, RedPackBean item, final int position) {
		// The amount is followed by the currency name returned by SetUtils.
		holder.setText(R.id.item_red_pack_name, item.getMoney() + SetUtils.getInstance().getCobinName());
		holder.setText(R.id.item_red_pack_give, item.getTicket());
		View linearLayout = holder.getView(R.id.item_red_pack_l);
		// The selected row uses the red-packet drawable and shows the icon. Unselected rows, and
		// every row while highlighting is off, use the recharge unselected drawable and hide the
		// icon.
		if (isSelect) {
			if (mSelect == position) {
				linearLayout.setBackgroundResource(R.drawable.selector_red_packet_true);
				holder.setVisible(R.id.item_red_pack_icon, true);
			} else {
				linearLayout.setBackgroundResource(R.drawable.selector_recharge_false);
				holder.setVisible(R.id.item_red_pack_icon, false);
			}
		} else {
			linearLayout.setBackgroundResource(R.drawable.selector_recharge_false);
			holder.setVisible(R.id.item_red_pack_icon, false);
		}

	}

	/**
	 * Redraws only when the index changes.
	 */
	public void changeSelected(int positon) {
		if (positon != mSelect) {
			mSelect = positon;
			notifyDataSetChanged();
		}
	}

	/**
	 * Always redraws, even if the flag did not change. mSelect is kept, so turning highlighting
	 * back on restores the previous row.
	 */
	public void changeIsSelected(boolean isSelect) {
		this.isSelect = isSelect;
		notifyDataSetChanged();

	}

}
