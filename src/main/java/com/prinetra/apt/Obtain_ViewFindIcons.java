/*
 * Binds a fixed row of up to six shortcut entries whose icons and labels come from two boolean
 * resources, not from the item. createView caches each entry's container, ImageView and TextView
 * in parallel arrays of a Tag and gives all six containers the shared click listener. updateView
 * picks one of three layouts: globel_fenbaner true, else globel_zhizihuan true, else a default.
 * Each layout sets its own images and labels on a subset of entries, and since views are only ever
 * set VISIBLE, the other entries keep the visibility they already have.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewFindIcons extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewFindIcons(View.OnClickListener mListener) {
		super(mListener);
	}

	@Override
	public View createView(Base_Bean data, int position, View convertView,
			ViewGroup parent) {
		View view = getView(R.layout.obtain_viewfindicons);
		Tag tag = new Tag();
		// Indexes 1 to 6 match the view ids; index 0 is never set, so loops over these arrays must
		// start at 1.
		tag.icons[1] = view.findViewById(R.id.wl_find_icon1);
		tag.icons[2] = view.findViewById(R.id.wl_find_icon2);
		tag.icons[3] = view.findViewById(R.id.wl_find_icon3);
		tag.icons[4] = view.findViewById(R.id.wl_find_icon4);
		tag.icons[5] = view.findViewById(R.id.wl_find_icon5);
		tag.icons[6] = view.findViewById(R.id.wl_find_icon6);
		for (int i = 1; i < 7; i++) {
			tag.icons[i].setOnClickListener(mListener);
		}
		tag.ivs[1] = (ImageView) view.findViewById(R.id.find_icon_iv1);
		tag.ivs[2] = (ImageView) view.findViewById(R.id.find_icon_iv2);
		tag.ivs[3] = (ImageView) view.findViewById(R.id.find_icon_iv3);
		tag.ivs[4] = (ImageView) view.findViewById(R.id.find_icon_iv4);
		tag.ivs[5] = (ImageView) view.findViewById(R.id.find_icon_iv5);
		tag.ivs[6] = (ImageView) view.findViewById(R.id.find_icon_iv6);

		tag.tvs[1] = (TextView) view.findViewById(R.id.find_icon_tv1);
		tag.tvs[2] = (TextView) view.findViewById(R.id.find_icon_tv2);
		tag.tvs[3] = (TextView) view.findViewById(R.id.find_icon_tv3);
		tag.tvs[4] = (TextView) view.findViewById(R.id.find_icon_tv4);
		tag.tvs[5] = (TextView) view.findViewById(R.id.find_icon_tv5);
		tag.tvs[6] = (TextView) view.findViewById(R.id.find_icon_tv6);
		view.setTag(tag);
		return view;
	}

	@Override
	public void updateView(Base_Bean item, int position, View convertView) {
		Tag tag = (Tag) convertView.getTag();
		// getActivity() must return an activity here, because its resources are read on every
		// update.
		boolean fenbanner = getActivity().getResources().getBoolean(R.bool.globel_fenbaner);
		boolean zhizihuan = getActivity().getResources().getBoolean(R.bool.globel_zhizihuan);
		// fenbanner wins when both flags are true; this layout fills entries 1 to 5 and leaves
		// entry 6 unchanged.
		if(fenbanner){
			tag.icons[1].setVisibility(View.VISIBLE);
			tag.icons[2].setVisibility(View.VISIBLE);
			tag.icons[3].setVisibility(View.VISIBLE);
			tag.icons[4].setVisibility(View.VISIBLE);
			tag.icons[5].setVisibility(View.VISIBLE);
			tag.ivs[1].setImageResource(R.drawable.icon_find_one);
			tag.ivs[2].setImageResource(R.drawable.icon_find_two);
			tag.ivs[3].setImageResource(R.drawable.icon_find_three);
			tag.ivs[4].setImageResource(R.drawable.icon_find_four);
			tag.ivs[5].setImageResource(R.drawable.icon_find_five);
			checkSetText(tag.tvs[1], "分类");
			checkSetText(tag.tvs[2], "排行");
			checkSetText(tag.tvs[3], "优惠");
			checkSetText(tag.tvs[4], "完本");
			checkSetText(tag.tvs[5], "包月");
		}else if(zhizihuan){
			tag.icons[2].setVisibility(View.VISIBLE);
			tag.icons[3].setVisibility(View.VISIBLE);
			tag.icons[4].setVisibility(View.VISIBLE);
			tag.icons[5].setVisibility(View.VISIBLE);
			tag.ivs[2].setImageResource(R.drawable.shucheng_icon_rank);
			tag.ivs[3].setImageResource(
					R.drawable.shucheng_icon_wanben);
			tag.ivs[4].setImageResource(
					R.drawable.shucheng_icon_member);
			tag.ivs[5].setImageResource(R.drawable.shucheng_cion_chongzhi);
			checkSetText(tag.tvs[2], "分类");
			checkSetText(tag.tvs[3], "完本");
			checkSetText(tag.tvs[4], "会员");
			checkSetText(tag.tvs[5], "充值");
		}
		else {
			// Default layout fills entries 2, 3, 5 and 6, skipping 4, with the bookshop_sign
			// drawable on entry 6.
			tag.icons[2].setVisibility(View.VISIBLE);
			tag.icons[3].setVisibility(View.VISIBLE);
			tag.icons[5].setVisibility(View.VISIBLE);
			tag.icons[6].setVisibility(View.VISIBLE);
			tag.ivs[2].setImageResource(R.drawable.shucheng_icon_rank);
			tag.ivs[3].setImageResource(
					R.drawable.shucheng_icon_wanben);
			tag.ivs[5].setImageResource(R.drawable.shucheng_cion_chongzhi);
			tag.ivs[6].setImageResource(R.drawable.bookshop_sign);
			checkSetText(tag.tvs[2], "分类");
			checkSetText(tag.tvs[3], "完本");
			checkSetText(tag.tvs[5], "充值");
			checkSetText(tag.tvs[6], "签到");
		}
	}

	/**
	 * Seven slots let ids 1 to 6 index directly, leaving index 0 null.
	 */
	class Tag {
		View[] icons = new View[7];
		ImageView[] ivs = new ImageView[7];
		TextView[] tvs = new TextView[7];
	}
}
