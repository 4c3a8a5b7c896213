/*
 * BaseAdapter for category cells in an AdapterView. getView inflates class_view_item only when
 * there is no view to recycle, caches its two child views in a ViewHolder stored as the tag, then
 * sets the classname and loads the image. Clicks are left to the hosting view's item listener.
 */
package com.prinetra.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;

import java.util.List;

/**
 * 分类格子: 分类图 + 分类名, 点击由 GridView 的 OnItemClickListener 处理
 */
public class ClassViewAdapter extends BaseAdapter {
    private List<Bean_Book> list;
    private Activity activity;
    protected ImageLoader mImageLoader = ImageLoader.getInstance();

    public ClassViewAdapter(List<Bean_Book> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // getCount treats a null list as empty, but this method and getView index the list
        // directly.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than books.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView already carries its ViewHolder in the tag, so findViewById runs
        // only for new views.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.class_view_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.class_view_image);
            holder.name = (TextView) convertView.findViewById(R.id.class_view_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Bean_Book book = list.get(position);
        holder.name.setText(book.getClassname());
        mImageLoader.displayImage(book.getImage(), holder.image, ImageConfig.wl_sort_bg);
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
    }
}
