/*
 * Shows membership privileges (BaoyueStatus.ViprightBean) as cells, each with a tag image, a title
 * and a description. A tap on a cell whose privilege id is 3 to 7 opens a SubPrivilegePopup that
 * shows that privilege's layerdesc text; any other id does nothing. The popup is built from the
 * stored context cast to Activity, so the adapter has to be created with an Activity.
 */
package com.prinetra.adpter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.fm.popup.SubPrivilegePopup;
import com.prinetra.mainapp.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SubIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports 0.
     */
    List<BaoyueStatus.ViprightBean> list;
    Context context;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null; //声明自定义的接口
    /**
     * context is cast to Activity when a popup opens, so anything else fails only at the moment of
     * the tap.
     */
    public SubIconAdapter(List<BaoyueStatus.ViprightBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_sub_icon, parent, false);
        return new ViewHolderOne(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderOne mHolder = (ViewHolderOne) holder;
        // No display options are passed, so ImageLoader applies its default ones.
        ImageLoader.getInstance().displayImage(list.get(position).getTagimg(), mHolder.imageView);
        mHolder.title.setText(list.get(position).getTitle());
        mHolder.desc.setText(list.get(position).getDesc());
        mHolder.myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time from the item at the bound position; ids 3 to 6
                // pass false as the popup's last argument.
                switch (list.get(position).getId()) {
                    case 3:
                        SubPrivilegePopup subPrivilegePopup3 = new SubPrivilegePopup((Activity) context, list.get(position).getLayerdesc(), false);
                        // SOFT_INPUT_ADJUST_RESIZE makes the popup window resize when the soft
                        // keyboard opens instead of being covered by it.
                        subPrivilegePopup3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        subPrivilegePopup3.showPopupWindow();
                        break;
                    case 4:
                        SubPrivilegePopup subPrivilegePopup4 = new SubPrivilegePopup((Activity) context, list.get(position).getLayerdesc(), false);
                        subPrivilegePopup4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        subPrivilegePopup4.showPopupWindow();
                        break;
                    case 5:
                        SubPrivilegePopup subPrivilegePopup5 = new SubPrivilegePopup((Activity) context, list.get(position).getLayerdesc(), false);
                        subPrivilegePopup5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        subPrivilegePopup5.showPopupWindow();
                        break;
                    case 6:
                        SubPrivilegePopup subPrivilegePopup6 = new SubPrivilegePopup((Activity) context, list.get(position).getLayerdesc(), false);
                        subPrivilegePopup6.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        subPrivilegePopup6.showPopupWindow();
                        break;
                    case 7:
                        // Id 7 is the only case that passes true as the popup's last argument.
                        SubPrivilegePopup subPrivilegePopup7 = new SubPrivilegePopup((Activity) context, list.get(position).getLayerdesc(), true);
                        subPrivilegePopup7.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        subPrivilegePopup7.showPopupWindow();
                        break;
                }
            }
        });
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
        TextView title, desc;
        ImageView imageView;
        View myView;
        public ViewHolderOne(View itemView) {
            super(itemView);
            // Scales the inflated view's sizes once, when the holder is created.
            AutoUtils.autoSize(itemView);
            myView = itemView.findViewById(R.id.view);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
        }
    }

}
