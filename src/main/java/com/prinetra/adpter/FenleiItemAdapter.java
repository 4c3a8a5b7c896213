/*
 * RecyclerView adapter listing categories from Bean_Book entries. Each row shows image, classname
 * and intro. A tap calls Wf_IntentManager.openMoreBookList with that category's name and id,
 * starting from the stored activity.
 */
package com.prinetra.adpter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;

import java.util.List;

/**
 * 频道下的分类(两列): 分类图 + 分类名 + 简介, 点击打开该分类的书单
 */
public class FenleiItemAdapter extends RecyclerView.Adapter<FenleiItemAdapter.ViewHolder> {
    private List<Bean_Book> list;
    private Activity activity;
    protected ImageLoader mImageLoader = ImageLoader.getInstance();

    public FenleiItemAdapter(List<Bean_Book> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Looks up its three views once at creation, so binding only sets content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView desc;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.fenlei_item_image);
            name = (TextView) itemView.findViewById(R.id.fenlei_item_name);
            desc = (TextView) itemView.findViewById(R.id.fenlei_item_desc);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent but not attached, leaving the RecyclerView to add it.
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.fenlei_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click handler keeps this row's book; a rebind installs a new handler with
        // the new book.
        final Bean_Book book = list.get(position);
        holder.name.setText(book.getClassname());
        holder.desc.setText(book.getIntro());
        mImageLoader.displayImage(book.getImage(), holder.image, ImageConfig.wl_sort_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Wf_IntentManager.openMoreBookList(activity, book.getClassname(), book.getClassid());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return list == null ? 0 : list.size();
    }
}
