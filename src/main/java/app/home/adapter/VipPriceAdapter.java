/*
 * Shows a list of Bean_GiveMoney plans, one PriceViewHolder per row, in a single layout.
 * onBindViewHolder chooses a price display from getRenewaltype. Type 1 shows the currency symbol,
 * a first-purchase label, a struck-through original price and the discounted price. Other types
 * show both prices only when discount differs from original, and otherwise a single price. Tag
 * images appear only when their URL is non-empty. Taps on a row's container go to `listener` with
 * that row's position, so setListener must be called before rows can be tapped.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.IdRes;
import app.res.LayoutRes;
import app.userprefs.UserPrefs;
import com.prinetra.commont.bean.Bean_GiveMoney;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class VipPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder; a null list shows no rows.
     */
    public List<Bean_GiveMoney> vipList;

    public VipPriceAdapter(List<Bean_GiveMoney> vipList, Context context) {
        this.vipList = vipList;
        UserPrefs.getInstance();
    }

    /**
     * Only swaps the reference. The caller must still notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setVipList(List<Bean_GiveMoney> vipList) {
        this.vipList = vipList;
    }

    @Override
    public int getItemCount() {
        if (vipList != null) {
            return vipList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only one view type exists, so every holder passed in is a PriceViewHolder.
        PriceViewHolder viewHolder = (PriceViewHolder) holder;
        viewHolder.nameText.setText(vipList.get(position).getVipname());
        // Reset first because recycled holders may still show a previous row's tag; each branch
        // below then sets it again.
        viewHolder.tagImage.setVisibility(View.GONE);
        // Renewal type 1 gets the promotional layout; every other value goes to the else branch.
        if (vipList.get(position).getRenewaltype() == 1) {
            viewHolder.moneySymbolText.setVisibility(View.VISIBLE);
            viewHolder.firstMonthText.setVisibility(View.VISIBLE);
            viewHolder.originalPriceText.setVisibility(View.VISIBLE);
            viewHolder.discountText.setVisibility(View.VISIBLE);
            viewHolder.singlePriceText.setVisibility(View.GONE);
            // Amounts are divided by 100 before being shown; the original price appears struck
            // through, with the flag set in the holder.
            viewHolder.originalPriceText.setText("¥ " + (vipList.get(position).getOriginal() / 100));
            viewHolder.discountText.setText((vipList.get(position).getDiscount() / 100) + "");
            if (!TextUtils.isEmpty(vipList.get(position).getTagimg())) {
                viewHolder.tagImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(vipList.get(position).getTagimg(), viewHolder.tagImage);
            } else {
                viewHolder.tagImage.setVisibility(View.GONE);
            }
            // A one-month plan gets the 首月 label; any other month count gets 首购.
            if (vipList.get(position).getMonth() == 1) {
                viewHolder.firstMonthText.setText("首月");
            } else {
                viewHolder.firstMonthText.setText("首购");
            }
        } else {
            viewHolder.moneySymbolText.setVisibility(View.GONE);
            viewHolder.firstMonthText.setVisibility(View.GONE);
            // Equal discount and original means no reduction, so only the single-price view is
            // shown; otherwise both prices appear as in the renewal branch.
            if (vipList.get(position).getDiscount() != (vipList.get(position).getOriginal())) {
                viewHolder.originalPriceText.setVisibility(View.VISIBLE);
                viewHolder.discountText.setVisibility(View.VISIBLE);
                viewHolder.singlePriceText.setVisibility(View.GONE);
                viewHolder.originalPriceText.setText("¥ " + (vipList.get(position).getOriginal() / 100));
                viewHolder.discountText.setText((vipList.get(position).getDiscount() / 100) + "");
            } else {
                viewHolder.discountText.setVisibility(View.GONE);
                viewHolder.originalPriceText.setVisibility(View.GONE);
                viewHolder.singlePriceText.setVisibility(View.VISIBLE);
                // The single price shows the original amount divided by 100, since it equals the
                // discount here.
                viewHolder.singlePriceText.setText("¥ " + (vipList.get(position).getOriginal() / 100));
            }
            if (!TextUtils.isEmpty(vipList.get(position).getTagimg())) {
                viewHolder.tagImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(vipList.get(position).getTagimg(), viewHolder.tagImage);
            } else {
                viewHolder.tagImage.setVisibility(View.GONE);
            }
        }
        // Set visible on every bind, regardless of branch.
        viewHolder.descText.setVisibility(View.VISIBLE);
        viewHolder.descText.setText(vipList.get(position).getVipdesc());
        // The listener holds this bind's position and calls `listener` directly, which is null
        // until setListener runs.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.sub_item_layout, parent, false));
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder {

        public View container;
        public TextView nameText;
        public ImageView tagImage;
        public TextView descText;
        public TextView discountText;
        public TextView originalPriceText;
        public TextView singlePriceText;
        public TextView firstMonthText;
        public TextView moneySymbolText;

        public PriceViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            container = itemView.findViewById(IdRes.wl_baoyue);
            nameText = (TextView) itemView.findViewById(IdRes.wl_baoyue_tv);
            tagImage = (ImageView) itemView.findViewById(IdRes.wl_baoyue_tv6);
            descText = (TextView) itemView.findViewById(IdRes.wl_baoyue_tv5);
            discountText = (TextView) itemView.findViewById(IdRes.wl_baoyue_tv3);
            originalPriceText = (TextView) itemView.findViewById(IdRes.wl_baoyue_tv4);
            // ORs the strike-through flag into the existing paint flags so the other flags stay
            // set.
            originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除线
            singlePriceText = (TextView) itemView.findViewById(IdRes.wl_baoyue_tv8);
            firstMonthText = (TextView) itemView.findViewById(IdRes.first_sub);
            moneySymbolText = (TextView) itemView.findViewById(IdRes.money_symbol);
        }
    }

    /**
     * The click target for every row's container, set through setListener.
     */
    public OnItemClickListener listener = null;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor that returns the adapter's listener, or null if none has been set.
     */
    public static OnItemClickListener getListener(VipPriceAdapter adapter) {
        return adapter.listener;
    }
}
