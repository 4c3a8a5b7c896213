/*
 * Binds each Bean_Book to a bookshelf grid cell: a cover (a built-in drawable when the image path
 * ends in ".txt", otherwise loaded through ImageLoader), the book name, and a reading-progress
 * label built from the stored Nomal_Book record and its chapter list. A multi-select mode,
 * switched with setShowCx, shows a checkbox in each cell. Each checkbox change is written back to
 * the item and passed to the OnShowItemClickListener, so that listener has to be set before the
 * mode is turned on. A static position-to-boolean map is reset on each construction and exposed
 * through static accessors, but convert itself never reads it.
 */
package com.prinetra.adpter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.wrap.ReaderChapterProvider;
import com.prinetra.utils.abslistview.CommonAdapter;
import com.prinetra.utils.abslistview.ViewHolder;

import java.util.HashMap;
import java.util.List;

// 适配器

public class SelfGridViewsAdapter extends CommonAdapter<Bean_Book> {
    // 判断cb状态
    private static HashMap<Integer, Boolean> isSelected;


    private OnShowItemClickListener onShowItemClickListener;

    // 初始化设置所有checkbox都为未选择
    public SelfGridViewsAdapter(Context mContext, int layoutId, List<Bean_Book> mDatas) {
        super(mContext, layoutId, mDatas);
        // Filled with false for positions 0 to size−1 of the list passed in here; items added to
        // the list later get no entry.
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < mDatas.size(); i++) {
            getIsSelected().put(i, false);
        }

    }

    /***
     * 装载图片的对象
     */
    protected ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * Read during every convert call, so changing it affects only cells bound afterwards; the
     * caller has to refresh the list to apply it.
     */
    boolean showCx = false;

    @Override
    protected void convert(ViewHolder helper, final Bean_Book item,
                           final int position) {
        TextView text = helper.getView(R.id.aa_self_tiled_name);
        final TextView progress = helper.getView(R.id.book_progress);
        ImageView image = helper.getView(R.id.aa_self_tiled_pic);
        final CheckBox checkBox = helper.getView(R.id.aa_self_tiled_checkBox);
        final CheckBox newCheckBox = helper.getView(R.id.aa_self_tiled_checkBoxs);
        // A path ending in ".txt" gets the built-in cover instead of a network load.
        if (item.getBookimage().endsWith(".txt")) {
            image.setImageResource(R.drawable.icon_bookcover);
        } else {
            mImageLoader.displayImage(item.getBookimage(), image, ImageConfig.list_book_icon);
        }


        text.setText(item.getBookname());
        Nomal_Book book = null;
        // Only books whose id does not end in ".txt" are looked up in BookDb; for the rest, book
        // stays null and the label reads "未阅读".
        if (item != null && !item.getNovelid().endsWith(".txt")) {
            book = BookDb.getNomal_Book(item.getNovelid());
        }

        // An empty read_tid or "0" means no chapter has been recorded, so no chapter provider is
        // built for this book.
        if (book == null || book.getRead_tid().isEmpty() || book.getRead_tid().equals("0")) {
            progress.setText("未阅读");
        } else {
            ReaderChapterProvider provider = new ReaderChapterProvider(book);
            // Example: if getCurrentChapter returns 3 and the provider holds 120 chapters, the
            // label becomes "已读：3/120"; an index of 0 or an empty chapter list falls back to
            // "未阅读".
            if (provider.getCurrentChapter(book.getRead_tid()) == 0 || provider.getChapters().size() == 0) {
                progress.setText("未阅读");
            } else {
                progress.setText("已读：" + (provider.getCurrentChapter(book.getRead_tid()))
                        + "/" + provider.getChapters().size());
            }
        }


        // 设置是否显示多选按钮
        if (isShowCx()) {

            // The resource flag picks between two branches, and both show the second checkbox and
            // wire it the same way.
            if (mContext.getResources().getBoolean(R.bool.globel_fenbaner)) {
                newCheckBox.setVisibility(View.VISIBLE);
                newCheckBox
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                if (isChecked) {
                                    item.setChecked(true);
                                } else {
                                    item.setChecked(false);
                                }
                                onShowItemClickListener.onShowItemClick(item);
                            }
                        });
                // The listener is attached before the state is restored, so on a recycled cell
                // setChecked can fire it; that writes the same value back to item and notifies
                // onShowItemClickListener.
                newCheckBox.setChecked(item.isChecked());
            } else {
                newCheckBox.setVisibility(View.VISIBLE);
                newCheckBox
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                if (isChecked) {
                                    item.setChecked(true);
                                } else {
                                    item.setChecked(false);
                                }
                                onShowItemClickListener.onShowItemClick(item);
                            }
                        });
                newCheckBox.setChecked(item.isChecked());
            }

        } else {
            // Outside multi-select mode both checkboxes are hidden; the first checkbox is never
            // made visible in this method.
            checkBox.setVisibility(View.GONE);
            newCheckBox.setVisibility(View.GONE);
        }

    }

    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    public boolean isShowCx() {
        return showCx;
    }

    public void setShowCx(boolean showCx) {
        this.showCx = showCx;
    }

    /**
     * 获取位置Position的CheckBox选中状况
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        // Returns the shared map itself, so a caller's edits change what every instance sees.
        return isSelected;
    }

    /**
     * 设置位置Position的CheckBox状态
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        SelfGridViewsAdapter.isSelected = isSelected;
    }


    /**
     * Receives the item whose checkbox changed, after its checked flag has already been updated.
     */
    public interface OnShowItemClickListener {
        void onShowItemClick(Bean_Book item);
    }

}
