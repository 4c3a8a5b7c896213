/*
 * Lists membership plans (Bean_GiveMoney) as cards with a name, a description, an optional tag
 * image and prices. Plans with renewal type 1 show a first-period label, a struck-through original
 * price and the discounted price. Other plans show both prices only when they differ, and
 * otherwise a single price. Every price shown is the stored value divided by 100. A tap on a card
 * goes to the OnRecyclerViewItemClickListener with the bound position. upData swaps the list
 * without notifying the RecyclerView, so callers have to refresh the view themselves.
 */
package com.prinetra.adpter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.bean.Bean_GiveMoney;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports 0.
     */
    List<Bean_GiveMoney> list;
    Context context;
    SetUtils mSetUtils;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null; //声明自定义的接口
    public SubAdapter(List<Bean_GiveMoney> list, Context context) {
        this.list = list;
        this.context = context;
        mSetUtils = SetUtils.getInstance();
    }
    //自定义的接口，用于回调点击事件
    public  interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * 设置回调监听
     * @param listener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same layout and holder.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_item_layout, parent, false);
        return new ViewHolderOne(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderOne mHolder = (ViewHolderOne) holder;
        mHolder.subName.setText(list.get(position).getVipname());
        // Hidden first, then each branch decides again whether the tag image shows, so a recycled
        // card never keeps the previous plan's tag.
        mHolder.firstDesc.setVisibility(View.GONE);
        // Renewal type 1 gets the currency symbol and the first-period label; any other value
        // takes the plain price path below.
        if (list.get(position).getRenewaltype() == 1) {
            mHolder.symbolTv.setVisibility(View.VISIBLE);
            mHolder.firstTv.setVisibility(View.VISIBLE);

            mHolder.price1.setVisibility(View.VISIBLE);
            mHolder.price.setVisibility(View.VISIBLE);
            mHolder.price2.setVisibility(View.GONE);
            // The struck-through original and the discounted price are each the stored value
            // divided by 100; the single-price view price2 stays hidden on this path.
            mHolder.price1.setText("¥ " + list.get(position).getOriginal() / 100);
            mHolder.price.setText(list.get(position).getDiscount() / 100 + "");
            if (TextUtils.isEmpty(list.get(position).getTagimg())) {
                mHolder.firstDesc.setVisibility(View.GONE);
            } else {
                mHolder.firstDesc.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(list.get(position).getTagimg(), mHolder.firstDesc);
            }
            // A month count of 1 labels the offer "首月"; any other count labels it "首购".
            if (list.get(position).getMonth()==1) {
                mHolder.firstTv.setText("首月");
            } else {
                mHolder.firstTv.setText("首购");
            }
        } else {
            mHolder.symbolTv.setVisibility(View.GONE);
            mHolder.firstTv.setVisibility(View.GONE);
            // An equal original and discount mean no reduction, so the single unstruck price2
            // replaces the pair.
            if (list.get(position).getDiscount() != list.get(position).getOriginal()) {

                mHolder.price1.setVisibility(View.VISIBLE);
                mHolder.price.setVisibility(View.VISIBLE);
                mHolder.price2.setVisibility(View.GONE);

                mHolder.price1.setText("¥ " + list.get(position).getOriginal() / 100);
                mHolder.price.setText(list.get(position).getDiscount() / 100 + "");
            } else {
                mHolder.price.setVisibility(View.GONE);
                mHolder.price1.setVisibility(View.GONE);
                mHolder.price2.setVisibility(View.VISIBLE);
                mHolder.price2.setText("¥ " + list.get(position).getOriginal() / 100);
            }
            if (TextUtils.isEmpty(list.get(position).getTagimg())) {
                mHolder.firstDesc.setVisibility(View.GONE);
            } else {
                mHolder.firstDesc.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(list.get(position).getTagimg(), mHolder.firstDesc);
            }
        }
        // Shown for every plan, whatever its renewal type.
        mHolder.subDesc2.setVisibility(View.VISIBLE);
        mHolder.subDesc2.setText(list.get(position).getVipdesc());
        // Replaced on every bind; the handler calls mOnItemClickListener directly, so a listener
        // has to be set before a tap.
        mHolder.subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * Only replaces the reference; the list is redrawn once the caller invokes one of the
     * adapter's notify methods.
     */
    public void upData(List<Bean_GiveMoney> data) {
        this.list = data;
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    class ViewHolderOne extends RecyclerView.ViewHolder {
        TextView subName, subDesc2, price, price1, price2, firstTv;
        ImageView firstDesc;
        View subView;
        TextView symbolTv;
        public ViewHolderOne(View itemView) {
            super(itemView);
            // Scales the inflated view's sizes once, when the holder is created rather than on
            // each bind.
            AutoUtils.autoSize(itemView);
            subView = itemView.findViewById(R.id.wl_baoyue);
            subName = (TextView) itemView.findViewById(R.id.wl_baoyue_tv);
            firstDesc = (ImageView) itemView.findViewById(R.id.wl_baoyue_tv6);
            subDesc2 = (TextView) itemView.findViewById(R.id.wl_baoyue_tv5);
            price = (TextView) itemView.findViewById(R.id.wl_baoyue_tv3);
            price1 = (TextView) itemView.findViewById(R.id.wl_baoyue_tv4);
            // The strike-through flag is added once here and stays on price1 for every plan this
            // holder is reused for.
            price1.setPaintFlags(price1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间画线
            price2 = (TextView) itemView.findViewById(R.id.wl_baoyue_tv8);
            firstTv = (TextView) itemView.findViewById(R.id.first_sub);
            symbolTv = (TextView) itemView.findViewById(R.id.money_symbol);
        }
    }
}
