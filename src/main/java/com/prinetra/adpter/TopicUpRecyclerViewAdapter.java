/*
 * Shows topic books as cells with a name and a cover loaded with the aa_find_zhuanti options. A
 * tap on the cover goes to the OnRecyclerViewItemClickListener with the bound position. Each
 * holder sets the cover height to a quarter of the screen width after a fixed margin is taken off.
 * getItemViewType returns each book's subtype, yet every type is inflated from find_topic_up_item
 * into the same holder.
 */
package com.prinetra.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;
import com.prinetra.reader.utils.Wf_DimesUtils;

import java.util.List;

public class TopicUpRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Bean_Book> datas = null;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null; //声明自定义的接口
    protected ImageLoader mImageLoader;
    public TopicUpRecyclerViewAdapter(List<Bean_Book> datas) {
        this.datas = datas;
        mImageLoader = ImageLoader.getInstance();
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
        // viewType is ignored, so every subtype shares this layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_topic_up_item, parent, false);
        return new ViewHolderOne(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderOne mHolder = (ViewHolderOne) holder;
        mHolder.title.setText(datas.get(position).getBookname());
        //加载书籍封面
        mImageLoader.displayImage(datas.get(position).getImage(), mHolder.image, ImageConfig.aa_find_zhuanti);

        // Only the cover image reacts to taps; the handler calls mOnItemClickListener directly, so
        // it has to be set before a tap.
        mHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (datas != null) {
            return datas.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the subtype keeps a separate RecyclerView recycling pool per subtype, although
        // every pool holds the same kind of holder.
        return datas.get(position).getSubtype();
    }

    class ViewHolderOne extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public ViewHolderOne(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.find_up_bookname);
            image = (ImageView) itemView.findViewById(R.id.find_up_pic);
            //适配屏幕宽度
            int screenWidth = CommontUtil.getScreenWidth() - Wf_DimesUtils.dip2px(CommontUtil.getGlobeContext(), 30);
            int bookCellAfterScreenWidth = screenWidth/4;
            // Only the height is set here; the width stays as the layout defines it.
            image.getLayoutParams().height = bookCellAfterScreenWidth;
        }
    }
}
