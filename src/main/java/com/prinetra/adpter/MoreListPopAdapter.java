/*
 * BaseAdapter for a drop-down list of category names. The row at the stored selected index is
 * drawn in the highlight color and the rest in gray. changeState moves the highlight and redraws
 * every row.
 */
package com.prinetra.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;

import java.util.List;

/**
 * 书库分类下拉框的格子: 分类名, 当前选中的一格高亮
 */
public class MoreListPopAdapter extends BaseAdapter {
    private Context context;
    private List<Bean_Book> list;
    /**
     * Index into list; a value outside the list highlights no row.
     */
    private int selected;

    public MoreListPopAdapter(Context context, List<Bean_Book> list, int selected) {
        this.context = context;
        this.list = list;
        this.selected = selected;
    }

    /**
     * 选中另一格并刷新
     */
    public void changeState(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated view, and only its text and color are reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.more_list_pop_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.more_list_pop_name);
        name.setText(list.get(position).getClassname());
        // The color is set on every call, so a recycled row never keeps a stale highlight.
        name.setTextColor(context.getResources().getColor(position == selected
                ? R.color.main_bottom_tv_color : R.color.main_bottom_tv_color_gray));
        return convertView;
    }
}
