/*
 * RecyclerView adapter that creates one bare FrameLayout per AppInfo entry and binds nothing to
 * it, so the list only reserves a cell for each entry.
 */
package com.prinetra.adpter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prinetra.commont.bean.AppInfo;

import java.util.List;

/**
 * 推荐应用横向列表. AppInfo 没有可显示的字段, 每项只占一个空格子
 */
public class ApkAdapter extends RecyclerView.Adapter<ApkAdapter.ViewHolder> {
    private List<AppInfo> list;
    private Activity activity;

    public ApkAdapter(List<AppInfo> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored activity serves only as the context for these views.
        return new ViewHolder(new FrameLayout(activity));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return list == null ? 0 : list.size();
    }
}
