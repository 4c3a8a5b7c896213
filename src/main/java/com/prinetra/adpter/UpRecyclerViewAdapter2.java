/*
 * Shows a list of books in a RecyclerView with four items per row, using a separate layout for
 * each of the four columns. getItemViewType maps position % rows onto a type. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the title, author and cover from the
 * shared datas list. Unlike the three-column variant, every holder here makes the author line
 * visible. Cover taps go to the listener set through setOnItemClickListener, with the position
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

public class UpRecyclerViewAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type values produced by getItemViewType: 0 is the left column, 1 the second column, 3 the
     * third column, and 2 the right column. The type numbers do not follow column order.
     */
    public static final int VIEW_TYPE_ONE = 0;
    public static final int VIEW_TYPE_TWO = 1;
    public static final int VIEW_TYPE_THREE = 2;
    public static final int VIEW_TYPE_FOUR = 3;

    /**
     * Read on every count and bind. Changes show only after the owner calls a notify method, since
     * nothing here does.
     */
    public List<Bean_Book> datas = null;//首页集合
    /**
     * Modulus for the column mapping. With 3, the FOUR type never occurs, because remainder 2
     * already matches rows-1.
     */
    int rows=4;//一行的个数
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * ImageLoader singleton, shared by all binds to load covers.
     */
    protected ImageLoader mImageLoader;

    public UpRecyclerViewAdapter2(List<Bean_Book> datas){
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
        // Each type inflates its own layout file. Every layout must contain find_up_bookname,
        // find_up_pic and find_up_authorname, or the holder constructors fail their lookups.
        switch (viewType) {

            //左边靠空
            case VIEW_TYPE_ONE:viewHolder = new ViewHolderOne(LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.find_template_up_left_item2, viewGroup, false));break;

            //中间
            case VIEW_TYPE_TWO:viewHolder = new ViewHolderTwo(LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.find_template_up_item2, viewGroup, false));break;

            //右边靠空
            case VIEW_TYPE_THREE:viewHolder = new ViewHolderThree(LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.find_template_up_right_item2, viewGroup, false));break;
            //中间第二个
            case VIEW_TYPE_FOUR:viewHolder = new ViewHolderFour(LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.find_template_up_item3, viewGroup, false));break;
        }
        return viewHolder;
    }
    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The holder's type was set from getItemViewType when it was created, so each cast below
        // matches the class built for that type.
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_ONE:

                ViewHolderOne viewHolderOne = (ViewHolderOne) viewHolder;
                viewHolderOne.bookname.setText(datas.get(position).getBookname());
                viewHolderOne.authorname.setText(datas.get(position).getAuthorname());
                mImageLoader.displayImage(datas.get(position).getImage(), viewHolderOne.bookcover, ImageConfig.list_book_icon);

                // The listener is replaced on each bind of a recycled holder, so the reported
                // position always belongs to the book now shown.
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
            // Covers the third column of each row, e.g. positions 2, 6 and 10.
            case VIEW_TYPE_FOUR:

                ViewHolderFour viewHolderFour = (ViewHolderFour) viewHolder;
                viewHolderFour.bookname.setText(datas.get(position).getBookname());
                viewHolderFour.authorname.setText(datas.get(position).getAuthorname());
                mImageLoader.displayImage(datas.get(position).getImage(), viewHolderFour.bookcover, ImageConfig.list_book_icon);

                viewHolderFour.bookcover.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
                break;
        }

    }

    /**
     * Each holder resizes its row through AutoUtils before looking up views, then shows the author
     * line.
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
            authorname.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for the second column, remainder 1, bound from the find_template_up_item2 layout.
     */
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
            authorname.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for the last column, remainder rows-1.
     */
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
            authorname.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for the third column, remainder 2, inflated from find_template_up_item3.
     */
    class ViewHolderFour extends RecyclerView.ViewHolder{
        public TextView bookname;
        public TextView authorname;
        public ImageView bookcover;
        public ViewHolderFour(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            bookname=(TextView)itemView.findViewById(R.id.find_up_bookname);
            bookcover=(ImageView) itemView.findViewById(R.id.find_up_pic);
            authorname=(TextView)itemView.findViewById(R.id.find_up_authorname);
            authorname.setVisibility(View.VISIBLE);
        }
    }


    //获取数据的数量
    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no binding takes place.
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
        // The checks run in order, and rows-1 is tested before 1. With rows = 4: position 4 → 0
        // (left), 5 → 1 (TWO), 6 → 2 (FOUR), 7 → 3 (THREE).
        if(position%rows==0){
            viewType=VIEW_TYPE_ONE;
        }else if(position%rows==rows-1){
            viewType=VIEW_TYPE_THREE;
        }else if(position%rows==1){
            viewType=VIEW_TYPE_TWO;
        }else{
            viewType=VIEW_TYPE_FOUR;
        }
        return viewType;
    }


    //item点击事件的回调接口
    public static  interface  OnRecyclerViewItemClickListener{

        public void onItemClick(View v,int position);

    }


}
