/*
 * Shows recharge and subscription plans in a RecyclerView with one plan highlighted, and passes
 * taps on to a listener. The adapter keeps the plan list and the selected index, and
 * changeSelected redraws every row when that index moves. onBindViewHolder marks the selection
 * only through the row background. It builds the title from the amount and the plan length, and
 * shows or hides the discount badge, the struck-through note and two title badges depending on
 * which texts each plan has. The click listener must be set before rows can be tapped.
 */
package com.prinetra.adpter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class RechargeCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Bean_GiveMoney> mList;
    /**
     * Index of the highlighted row. It starts at 0, so the first plan appears selected at first.
     */
    private int mSelect = 0;

    public RechargeCenterAdapter(List<Bean_GiveMoney> datas) {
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
     * Redraws only when the index changes, so a repeated tap on the selected plan does nothing.
     */
    public void changeSelected(int positon) {
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderOne holder = new ViewHolderOne(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_recharge_center, parent, false));

        return holder;
    }

    class ViewHolderOne extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView name, desc, give, icon, one, two;

        public ViewHolderOne(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);// 使布局根据分辨率变化
            linearLayout = (LinearLayout) itemView.findViewById(R.id.item_recharge_center_l);
            name = (TextView) itemView.findViewById(R.id.item_recharge_center_name);
            desc = (TextView) itemView.findViewById(R.id.item_recharge_center_desc);
            give = (TextView) itemView.findViewById(R.id.item_recharge_center_give);
            icon = (TextView) itemView.findViewById(R.id.item_recharge_center_icon);
            one = (TextView) itemView.findViewById(R.id.item_recharge_center_icon_one);
            two = (TextView) itemView.findViewById(R.id.item_recharge_center_icon_two);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolderOne holderOne = (ViewHolderOne) holder;
        // Here the selection changes only the background drawable; the text colors stay the same.
        if (mSelect == position) {
            holderOne.linearLayout.setBackgroundResource(R.drawable.selector_recharge_true);
        } else {
            holderOne.linearLayout.setBackgroundResource(R.drawable.selector_recharge_false);

        }
        // The month value picks the title suffix: 0 gives the plain amount, 1 a monthly plan and
        // 12 a yearly plan. For example, original 30 with month 12 shows "30元包年". Any other month
        // value sets no text, so the view keeps what it showed before.
        if (mList.get(position).getMonth() == 0) {
            holderOne.name.setText(mList.get(position).getOriginal() + "元");
        } else if (mList.get(position).getMonth() == 1) {
            holderOne.name.setText(mList.get(position).getOriginal() + "元包月");
        } else if (mList.get(position).getMonth() == 12) {
            holderOne.name.setText(mList.get(position).getOriginal() + "元包年");
        }
        // The discount text goes into the icon view, which is a TextView in this layout. It is
        // rendered as HTML through FormatConver and hidden when the text is null or empty.
        if (!TextUtils.isEmpty(mList.get(position).getDiscountdesc())) {
            holderOne.icon.setVisibility(View.VISIBLE);
            holderOne.icon.setText(FormatConver.str2htm(mList.get(position).getDiscountdesc()));
        } else {
            holderOne.icon.setVisibility(View.GONE);
        }
        // The plan description is always set, and it goes into the give view.
        holderOne.give.setText(FormatConver.str2htm(mList.get(position).getDesc()));
        // The note appears in the desc view with a strike-through; when the note is empty, the
        // view is hidden.
        if (!TextUtils.isEmpty(mList.get(position).getNote())) {
            holderOne.desc.setVisibility(View.VISIBLE);
            holderOne.desc.setText(FormatConver.str2htm(mList.get(position).getNote()));
            // setFlags replaces the paint's whole flag set with the strike-through flag, rather
            // than adding that flag to the existing ones.
            holderOne.desc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        } else {
            holderOne.desc.setVisibility(View.GONE);
        }

        // The flag title and the VIP title are set as plain text, not through the HTML formatter.
        // Each badge is hidden when its text is empty.
        if (!TextUtils.isEmpty(mList.get(position).getFlagtitle())) {
            holderOne.one.setVisibility(View.VISIBLE);
            holderOne.one.setText(mList.get(position).getFlagtitle());
        } else {
            holderOne.one.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mList.get(position).getViptitle())) {
            holderOne.two.setVisibility(View.VISIBLE);
            holderOne.two.setText(mList.get(position).getViptitle());
        } else {
            holderOne.two.setVisibility(View.GONE);
        }

        // The click handler captures the position at bind time and hands it to the listener.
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
