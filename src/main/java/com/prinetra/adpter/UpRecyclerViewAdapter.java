/*
 * Shows a list of books in a RecyclerView where each row holds three items, and gives the first,
 * middle and last item of a row its own layout. getItemViewType turns a position into its column
 * with position % rows, and onCreateViewHolder inflates the matching layout for that type.
 * onBindViewHolder then fills in the title, author and cover from the shared datas list. A tap on
 * a cover goes to the listener set through setOnItemClickListener, along with the position
 * captured at bind time.
 */
package com.prinetra.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class UpRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Column types returned by getItemViewType: left edge (0), middle (1) and right edge (2).
     */
    public static final int VIEW_TYPE_ONE = 0;
    public static final int VIEW_TYPE_TWO = 1;
    public static final int VIEW_TYPE_THREE = 2;

    /**
     * Read for every count and bind. Edits made to it reach the screen only when the owner calls a
     * RecyclerView notify method, since this adapter never does.
     */
    public List<Bean_Book> datas = null;//首页集合
   /**
    * Items per row, the modulus used by getItemViewType. With 2 the middle type never occurs, and
    * with 1 every item is the left-edge type.
    */
   int rows=3;//一行的个数
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Shared ImageLoader singleton, fetched once in the constructor and used to load every cover.
     */
    protected ImageLoader mImageLoader;

    public UpRecyclerViewAdapter(List<Bean_Book> datas){
        this.datas=datas;
        mImageLoader=ImageLoader.getInstance();
    }



    public void setOnItemClickListener (OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }


    //创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        // viewType only takes the values made by getItemViewType, so each column gets its own
        // layout file. All three layouts must define the same three view ids that the holders look
        // up.
        switch (viewType) {

            //左边靠空
            case VIEW_TYPE_ONE:viewHolder = new ViewHolderOne(LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.find_template_up_left_item, viewGroup, false));break;

            //中间
            case VIEW_TYPE_TWO:viewHolder = new ViewHolderTwo(LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.find_template_up_item, viewGroup, false));break;

            //右边靠空
            case VIEW_TYPE_THREE:viewHolder = new ViewHolderThree(LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.find_template_up_right_item, viewGroup, false));break;

        }
        return viewHolder;
    }
    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // RecyclerView stores the type from getItemViewType on each holder, so switching on it
        // guarantees the cast matches the holder class built in onCreateViewHolder.
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_ONE:

                ViewHolderOne viewHolderOne = (ViewHolderOne) viewHolder;
                viewHolderOne.bookname.setText(datas.get(position).getBookname());
                viewHolderOne.authorname.setText(datas.get(position).getAuthorname());
                mImageLoader.displayImage(datas.get(position).getImage(), viewHolderOne.bookcover, ImageConfig.list_book_icon);

                // The listener is set again on every bind because holders are recycled, so the
                // position it reports is always the one from the latest bind.
                viewHolderOne.bookcover.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
                break;

            case VIEW_TYPE_TWO:

                ViewHolderTwo viewHolderTwo = (ViewHolderTwo) viewHolder;
                viewHolderTwo.bookname.setText(datas.get(position).getBookname());
                viewHolderTwo.authorname.setText(datas.get(position).getAuthorname());
                mImageLoader.displayImage(datas.get(position).getImage(), viewHolderTwo.bookcover, ImageConfig.list_book_icon);

                viewHolderTwo.bookcover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
                break;
            case VIEW_TYPE_THREE:

                ViewHolderThree viewHolderThree = (ViewHolderThree) viewHolder;
                viewHolderThree.bookname.setText(datas.get(position).getBookname());
                viewHolderThree.authorname.setText(datas.get(position).getAuthorname());
                mImageLoader.displayImage(datas.get(position).getImage(), viewHolderThree.bookcover, ImageConfig.list_book_icon);

                viewHolderThree.bookcover.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
                break;

        }

    }

    /**
     * Finds the title, cover and author views in the inflated row after AutoUtils has resized it.
     * Author text is still set during binding but stays hidden because the view is GONE.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder{
        public TextView bookname;
        public TextView authorname;
        public ImageView bookcover;

        public ViewHolderOne(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            bookname=(TextView)itemView.findViewById(R.id.find_up_bookname);
            bookcover=(ImageView) itemView.findViewById(R.id.find_up_pic);
            authorname=(TextView)itemView.findViewById(R.id.find_up_authorname);
            authorname.setVisibility(View.GONE);
        }
    }

    class ViewHolderTwo extends RecyclerView.ViewHolder{

        public TextView bookname;
        public TextView authorname;
        public ImageView bookcover;
        public ViewHolderTwo(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            bookname=(TextView)itemView.findViewById(R.id.find_up_bookname);
            bookcover=(ImageView) itemView.findViewById(R.id.find_up_pic);
            authorname=(TextView)itemView.findViewById(R.id.find_up_authorname);
            authorname.setVisibility(View.GONE);
        }
    }

    class ViewHolderThree extends RecyclerView.ViewHolder{
        public TextView bookname;
        public TextView authorname;
        public ImageView bookcover;
        public ViewHolderThree(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            bookname=(TextView)itemView.findViewById(R.id.find_up_bookname);
            bookcover=(ImageView) itemView.findViewById(R.id.find_up_pic);
            authorname=(TextView)itemView.findViewById(R.id.find_up_authorname);
            authorname.setVisibility(View.GONE);
        }
    }


    //获取数据的数量
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no holder is ever bound.
        if(datas!=null) {
            return datas.size();
        }else {
            return 0;
        }
    }
    //获取View的类型标记
    @Override
    public int getItemViewType(int position) {
        int viewType=0;
        // Example with rows = 3: position 3 gives 0 (left), 4 gives 1 (middle), 5 gives 2 = rows-1
        // (right).
        if(position%rows==0){
            viewType=VIEW_TYPE_ONE;
        }else if(position%rows==rows-1){
            viewType=VIEW_TYPE_THREE;
        }else{
            viewType=VIEW_TYPE_TWO;
        }
        return viewType;
    }


    //item点击事件的回调接口
    public static  interface  OnRecyclerViewItemClickListener{

        public void onItemClick(View v,int position);

    }


}
