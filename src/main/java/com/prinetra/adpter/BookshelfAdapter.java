/*
 * BaseQuickAdapter binding for the bookshelf. convert fills in the name, cover and update marker
 * for each Bean_Book. While showCx is true, it also wires the check box to the book's checked flag
 * and reports the book to the OnShowItemClickListener. setShowCx does not refresh the list itself,
 * so callers need to notify the adapter afterwards.
 */
package com.prinetra.adpter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;

import java.util.List;

/**
 * 书架格子: 封面, 书名, 更新标记; 编辑模式(setShowCx(true))下显示勾选框
 */
public class BookshelfAdapter extends BaseQuickAdapter<Bean_Book, BaseViewHolder> {

    public interface OnShowItemClickListener {
        void onShowItemClick(Bean_Book book);
    }

    /**
     * Optional; every use checks it for null.
     */
    private OnShowItemClickListener onShowItemClickListener;
    private boolean showCx = false;
    protected ImageLoader mImageLoader = ImageLoader.getInstance();

    public BookshelfAdapter(int layoutResId, List<Bean_Book> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Bean_Book item) {
        helper.setText(R.id.aa_self_tiled_name, item.getBookname());
        ImageView image = helper.getView(R.id.aa_self_tiled_pic);
        // 本地 txt 书没有网络封面
        if (item.getBookimage() == null || item.getBookimage().endsWith(".txt")) {
            image.setImageResource(R.drawable.icon_bookcover);
        } else {
            mImageLoader.displayImage(item.getBookimage(), image, ImageConfig.list_book_icon);
        }
        helper.getView(R.id.aa_self_tiled_update).setVisibility(item.isHasUpdate() ? View.VISIBLE : View.GONE);

        CheckBox checkBox = helper.getView(R.id.aa_self_tiled_checkBox);
        // 先去掉旧监听, 复用的格子不会把状态写进别的书
        checkBox.setOnCheckedChangeListener(null);
        if (showCx) {
            checkBox.setVisibility(View.VISIBLE);
            // Restored before the listener is attached, so setting the saved state does not fire
            // onCheckedChanged.
            checkBox.setChecked(item.isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes the state back into the book so it survives rebinding and view reuse.
                    item.setChecked(isChecked);
                    if (onShowItemClickListener != null)
                        onShowItemClickListener.onShowItemClick(item);
                }
            });
            // 勾选状态可能由点击格子改变, 每次绑定都告诉监听者
            if (onShowItemClickListener != null)
                onShowItemClickListener.onShowItemClick(item);
        } else {
            // Outside edit mode the check box is hidden, but the book's checked flag keeps its
            // last value.
            checkBox.setVisibility(View.GONE);
        }
    }

    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    public boolean isShowCx() {
        return showCx;
    }

    public void setShowCx(boolean showCx) {
        // Takes effect only on the next bind.
        this.showCx = showCx;
    }
}
