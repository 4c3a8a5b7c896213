/*
 * Fills each row of the VIP plan list from a GetVipPayItemList_Bean and highlights the row whose
 * position matches mSelect. The first plan uses a promotional layout when its price differs from
 * the normal price. changeSelected moves the highlight and triggers a redraw, which runs convert
 * again for each visible row.
 */
package com.prinetra.adpter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinetra.commont.bean.GetVipPayItemList_Bean;
import com.prinetra.mainapp.R;
import com.prinetra.utils.abslistview.CommonAdapter;
import com.prinetra.utils.abslistview.ViewHolder;

import java.util.List;

/**
 * VIP页面包月 年 季
 */
public class VipShopAdapter extends CommonAdapter<GetVipPayItemList_Bean>{
	/**
	 * Position of the highlighted plan. It starts at 0, so the first plan is selected until
	 * changeSelected is called.
	 */
	private int mSelect;
	public VipShopAdapter(Context context, int layoutId, List<GetVipPayItemList_Bean> datas) {
		super(context, layoutId, datas);
		mSelect = 0;
	}
	@Override
	protected void convert(ViewHolder holder, GetVipPayItemList_Bean info,int position) {
		View myView=holder.getView(R.id.item_vip_commodity_l);
		View first=holder.getView(R.id.item_vip_commodity_l_first);
		TextView priceTwo = (TextView) holder.getView(R.id.item_vip_commodity_old_first);
		ImageView image = (ImageView)holder.getView(R.id.item_vip_commodity_icon);

		// Both containers get the same background, so the highlight shows whichever container is
		// visible.
		if(mSelect==position){//如果是按下时的状态
			myView.setBackgroundResource(R.drawable.selector_vip_commodity_true);
			first.setBackgroundResource(R.drawable.selector_vip_commodity_true);
		}else{//原来的状态
			myView.setBackgroundResource(R.drawable.selector_vip_commodity);
			first.setBackgroundResource(R.drawable.selector_vip_commodity);
		}
		// A badge image is loaded with Glide only when showflag is 1. Otherwise it is hidden.
		if (info.getShowflag() == 1){
			holder.setVisible(R.id.item_vip_commodity_icon,true);
            Glide.with(mContext).load(info.getFlagimg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
		}else {
			holder.setVisible(R.id.item_vip_commodity_icon,false);
		}
		// Prices are divided by 100 with integer division before display. For example, ordinary
		// 3000 and monthpoint 1800 give an original price of 30, a price of 18 and a saving of 30
		// - 18 = 12. Remainders are dropped, so 1999 shows as 19.
		if (position == 0 && info.getMonthpoint() != info.getOrdinnary()){
			priceTwo.setText("原价￥" + String.valueOf(info.getOrdinnary() / 100) + "元");
			priceTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.setVisible(R.id.item_vip_commodity_l, false);
			holder.setVisible(R.id.item_vip_commodity_l_first, true);
			holder.setText(R.id.item_vip_commodity_month_first, info.getMonth() + "个月");
			holder.setText(R.id.item_vip_commodity_money_first,Integer.valueOf(info.getMonthpoint() / 100)+"");
			holder.setText(R.id.item_vip_commodity_desc_first,
					"立省" + (info.getOrdinnary()/100 - info.getMonthpoint()/100) + "元");
			holder.setVisible(R.id.item_vip_commodity_first_icon, true);
		}else{
			// Every other row, and position 0 when the two prices are equal, uses the plain
			// container with the plan's own description text.
			holder.setVisible(R.id.item_vip_commodity_l, true);
			holder.setVisible(R.id.item_vip_commodity_l_first, false);
			holder.setText(R.id.item_vip_commodity_month,info.getMonth()+"个月");
			holder.setText(R.id.item_vip_commodity_money,Integer.valueOf(info.getMonthpoint()/100)+"");
			holder.setText(R.id.item_vip_commodity_desc,info.getDescribe());
			holder.setVisible(R.id.item_vip_commodity_first_icon, false);
		}
	}

    /**
     * Redraws only when the position actually changes, so tapping the selected plan again causes
     * no refresh.
     */
    public void changeSelected(int positon){
		//切换item
		if(positon != mSelect){
			mSelect = positon;
			notifyDataSetChanged();
		}
    }
}
