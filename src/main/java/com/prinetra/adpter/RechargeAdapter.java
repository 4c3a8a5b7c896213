/*
 * Shows the recharge amount options in a RecyclerView, highlights one of them as selected and
 * passes taps on to a listener. The adapter keeps the option list and the selected index.
 * changeSelected moves the index and redraws every row. onBindViewHolder styles each row by
 * comparing its position with that index. The listener given to setOnItemClickListener receives
 * the tapped position, and it must be set before any row can be tapped.
 */
package com.prinetra.adpter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_GiveMoney;
import com.prinetra.mainapp.R;
import com.prinetra.utils.FormatConver;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 充值页面，，选择金额adapter
 * 
 */
public class RechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Bean_GiveMoney> mList;
    /**
     * Index of the highlighted row. It starts at 0, so the first option shows as selected before
     * the user taps anything.
     */
    private int mSelect = 0;

    public RechargeAdapter(List<Bean_GiveMoney> datas) {
        mList = datas;
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Redraws the whole list only when the index actually changes, so a repeated tap on the
     * selected row does nothing. The index is not checked against the list size.
     */
    public void changeSelected(int positon) {
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while the RecyclerView attaches the row itself.
        ViewHolderOne holder = new ViewHolderOne(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recharge, parent, false));

        return holder;
    }

    class ViewHolderOne extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView name, give, desc;
        ImageView icon;

        public ViewHolderOne(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);// 使布局根据分辨率变化
            linearLayout = (LinearLayout) itemView.findViewById(R.id.item_recharge_l);
            name = (TextView) itemView.findViewById(R.id.item_recharge_name);
            give = (TextView) itemView.findViewById(R.id.item_recharge_give);
            desc = (TextView) itemView.findViewById(R.id.item_recharge_desc);
            icon = (ImageView) itemView.findViewById(R.id.item_recharge_icon);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolderOne holderOne = (ViewHolderOne) holder;

        // Both branches set the background, the icon visibility and the text color, because a
        // recycled holder keeps whatever the last row bound to it set.
        if (mSelect == position) {
            holderOne.linearLayout.setBackgroundResource(R.drawable.selector_recharge_true);
            holderOne.name.setTextColor(Color.parseColor("#FF6F8D"));
            holderOne.icon.setVisibility(View.VISIBLE);
        } else {
            holderOne.linearLayout.setBackgroundResource(R.drawable.selector_recharge_false);
            holderOne.icon.setVisibility(View.GONE);
            holderOne.name.setTextColor(Color.parseColor("#454545"));
        }

        // The description is shown in both branches. Only the give line depends on the discount
        // text: it is hidden with GONE when that text is null or "", so it takes no space.
        if (TextUtils.isEmpty(mList.get(position).getDiscountdesc())) {
            holderOne.desc.setText(FormatConver.str2htm(mList.get(position).getDesc().trim()));
            holderOne.give.setVisibility(View.GONE);

        } else {
            holderOne.desc.setText(FormatConver.str2htm(mList.get(position).getDesc().trim()));
            holderOne.give.setVisibility(View.VISIBLE);
            holderOne.give.setText(FormatConver.str2htm(mList.get(position).getDiscountdesc().trim()));

        }
        // The amount is followed by the currency suffix; for example, an original value of 50
        // shows as "50元".
        holderOne.name.setText(mList.get(position).getOriginal() + "元");

        // The click handler captures the position at bind time, so the listener receives the index
        // the row had when it was last bound.
        holderOne.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

}
