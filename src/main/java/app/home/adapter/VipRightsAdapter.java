/*
 * Lists BaoyueStatus.ViprightBean entries as rows, each with an icon, a title and a description.
 * Tapping a row looks up the entry's id: ids 3 to 7 open a LayerPopup showing the entry's
 * getLayerdesc text, centred vertically, and any other id does nothing. The stored context is cast
 * to Activity when a popup opens, so the adapter has to be built with an Activity as its context.
 */
package app.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.guard.popup.LayerPopup;
import app.res.IdRes;
import app.res.LayoutRes;
import com.prinetra.commont.bean.BaoyueStatus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class VipRightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null list gives zero rows through getItemCount.
     */
    public List<BaoyueStatus.ViprightBean> rights;
    /**
     * Kept only to build popups, and cast to Activity at click time.
     */
    public Context context;

    public VipRightsAdapter(List<BaoyueStatus.ViprightBean> rights, Context context) {
        this.rights = rights;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (rights != null) {
            return rights.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RightsViewHolder viewHolder = (RightsViewHolder) holder;
        // The icon is loaded asynchronously from the entry's tag image URL.
        ImageLoader.getInstance().displayImage(rights.get(position).getTagimg(), viewHolder.icon);
        viewHolder.titleText.setText(rights.get(position).getTitle());
        viewHolder.descText.setText(rights.get(position).getDesc());
        // The handler reads rights.get(position) when tapped, so it uses whatever entry is at that
        // index then, not at bind time.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids 3 to 6 build the same popup with false as the last argument; id 7 passes
                // true.
                switch (rights.get(position).getId()) {
                    default:
                        // Rights with other ids are not tappable in effect: the click is ignored.
                        return;
                    case 3:
                        LayerPopup monthTicketRecordDialog = new LayerPopup((Activity) context, rights.get(position).getLayerdesc(), false);
                        monthTicketRecordDialog.setGravity(Gravity.CENTER_VERTICAL);
                        monthTicketRecordDialog.show();
                        break;
                    case 4:
                        LayerPopup giveMoneyRecordDialog = new LayerPopup((Activity) context, rights.get(position).getLayerdesc(), false);
                        giveMoneyRecordDialog.setGravity(Gravity.CENTER_VERTICAL);
                        giveMoneyRecordDialog.show();
                        break;
                    case 5:
                        LayerPopup monetRecordDialog = new LayerPopup((Activity) context, rights.get(position).getLayerdesc(), false);
                        monetRecordDialog.setGravity(Gravity.CENTER_VERTICAL);
                        monetRecordDialog.show();
                        break;
                    case 6:
                        LayerPopup couponRecordDialog = new LayerPopup((Activity) context, rights.get(position).getLayerdesc(), false);
                        couponRecordDialog.setGravity(Gravity.CENTER_VERTICAL);
                        couponRecordDialog.show();
                        break;
                    case 7:
                        // Id 7 is the only case that passes true to LayerPopup.
                        LayerPopup readingelRecordDialog = new LayerPopup((Activity) context, rights.get(position).getLayerdesc(), true);
                        readingelRecordDialog.setGravity(Gravity.CENTER_VERTICAL);
                        readingelRecordDialog.show();
                        break;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RightsViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.rv_item_sub_icon, parent, false));
    }

    public class RightsViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView icon;
        public TextView titleText;
        public TextView descText;

        public RightsViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            // Clicks are attached to this inner view found by id, not to the whole itemView.
            rootView = itemView.findViewById(IdRes.view);
            icon = (ImageView) itemView.findViewById(IdRes.image);
            titleText = (TextView) itemView.findViewById(IdRes.title);
            descText = (TextView) itemView.findViewById(IdRes.desc);
        }
    }
}
