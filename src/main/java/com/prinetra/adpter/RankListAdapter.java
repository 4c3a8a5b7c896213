/*
 * Binds each Bean_Rank's order type to a tab row made of a label and an indicator view. The
 * adapter holds three pieces of shared state: the list, by reference, the selected index and the
 * click listener. onBindViewHolder reads all three, so each must be set before the rows are bound.
 * A tap reports the position the row was bound at, and setSelect followed by a notify call
 * restyles the tabs.
 */
package com.prinetra.adpter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Rank;
import com.prinetra.mainapp.R;
import com.prinetra.utils.AppUtils;

import java.util.List;

/**
 * 排行
 */
public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.RankTabViewHolder> {

    /**
     * Shows the rank tabs. Only the tab at selectedPosition is drawn bold with its indicator
     * showing.
     */
    public List<Bean_Rank> ranks;
    /**
     * Starts at 0, so the first tab is highlighted before anything is chosen; an index outside the
     * list highlights no tab.
     */
    public int selectedPosition = 0;
    public OnItemClickListener listener = null;

    public RankListAdapter(List<Bean_Rank> data){
        // The list is stored as given, so changes made to it later show after the next notify
        // call.
        ranks = data;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Only the stored index changes. The caller must call notifyDataSetChanged or a similar method
     * so that the old and new tabs are rebound.
     */
    public void setSelect(int num) {
        selectedPosition = num;
    }

    @Override
    public RankTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.wl_ranklist_item, parent, false);
        RankTabViewHolder viewHolder = new RankTabViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RankTabViewHolder holder, final int position) {
        // 修改分榜名 start
        String oldNameVal = ranks.get(position).getOrdertype();

        Resources resources = AppUtils.getAppContext().getResources();
        // The flag is read from resources on every bind, so its value comes from the app's
        // resource configuration.
        boolean isFenBanEr = resources.getBoolean(R.bool.globel_fenbaner);
        // When the resource flag is on, the "月票榜" tab is relabelled "守护榜" for display only. The
        // underlying Bean_Rank keeps its original value.
        if (isFenBanEr && oldNameVal.equals("月票榜")) {
            oldNameVal = "守护榜";
        }
        holder.label.setText(oldNameVal);
        // 修改分榜名 end
        if (position == selectedPosition) {
            // 被选中的排行榜标签
            holder.label.setTextColor(
                    com.nostra13.universalimageloader.commont.CommontUtil.getGlobeContext().getResources().getColor(
                            R.color.main_bottom_tv_color));
            holder.label.getPaint().setFakeBoldText(true);
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            // 未选中的排行榜标签
            holder.label.setTextColor(
                    com.nostra13.universalimageloader.commont.CommontUtil.getGlobeContext().getResources().getColor(
                            R.color.main_bottom_tv_color_gray));
            holder.label.getPaint().setFakeBoldText(false);
            holder.indicator.setVisibility(View.GONE);
        }
        // A new click listener is set on each bind, and it captures the position as it was at bind
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made, so a listener must be set before any tap.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list yields zero tabs.
        return ranks != null ? ranks.size() : 0;
    }

    public class RankTabViewHolder extends RecyclerView.ViewHolder{

        public TextView label;
        public TextView indicator;

        public RankTabViewHolder(View itemView) {
            super(itemView);
            // The whole row is scaled with AutoUtils before its child views are looked up.
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            label = itemView.findViewById(R.id.wl_rank_listtv);
            indicator = itemView.findViewById(R.id.wl_rank_listleft);
        }
    }

    /**
     * Receives the tapped row view and the adapter position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
