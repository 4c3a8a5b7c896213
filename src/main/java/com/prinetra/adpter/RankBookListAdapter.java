/*
 * RecyclerView adapter for a ranking list of books. onBindViewHolder fills each row from its
 * Bean_Book: cover and author avatar images, title, intro with fallbacks, author, category, serial
 * status and word count, plus a rank badge styled by position. Text goes through setTextOrEmpty,
 * which blanks missing values and skips unchanged ones. Row taps go, with their adapter position,
 * to the listener given to setOnItemClickListener.
 */
package com.prinetra.adpter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;
import com.prinetra.reader.commont.BookCls;

import java.util.List;

/**
 * 排行
 */
public class RankBookListAdapter extends RecyclerView.Adapter<RankBookListAdapter.RankBookViewHolder> {

    /**
     * Public and read directly by binding and counting, so replacing or changing it needs a notify
     * call to show.
     */
    public List<Bean_Book> books = null;
    public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    /**
     * Receives the view and position of each tapped row.
     */
    public OnRecyclerViewItemClickListener listener = null;

    public RankBookListAdapter(List<Bean_Book> data){
        books = data;
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RankBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so the adapter needs no Context of its own.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.wl_rank_book_item, parent, false);
        RankBookViewHolder viewHolder = new RankBookViewHolder(view);
        return viewHolder;
    }

    /**
     * Empty or null text becomes "". Text equal to the current content is skipped to avoid a
     * redundant setText. The check uses equals, so it only matches when the TextView already holds
     * text of the same String type.
     */
    public void setTextOrEmpty(TextView textView, String text) {
        // Blanking rather than skipping matters for recycled rows, which would otherwise keep the
        // previous book's text.
        if (TextUtils.isEmpty(text)) {
            text = "";
        } else if (text.equals(textView.getText())) {
            // text is equal to the TextView content.
            // ignore set the text again.
            return;
        }
        textView.setText(text);
    }

    @Override
    public void onBindViewHolder(RankBookViewHolder holder, final int position) {
        Bean_Book book = books.get(position);

        String cover = book.getImage();
        imageLoader.displayImage(cover, holder.cover, ImageConfig.list_book_icon);

        // The avatar URL is built by BookCls from the author id instead of being read from the
        // book.
        String avatar = BookCls.getAuthorHeadUrl(book.getAuthorid());
        imageLoader.displayImage(avatar, holder.authorAvatar, ImageConfig.tr_user_face);

        //标题名称
        setTextOrEmpty(holder.title, book.getBookname());

        // The intro falls back first to getBookintro and then to a fixed prompt, so the intro view
        // is never blank.
        String desc = "";
        // 简介
        if (!TextUtils.isEmpty(book.getIntro())) {
            desc = book.getIntro();
        } else if (!TextUtils.isEmpty(book.getBookintro())) {
            desc = book.getBookintro();
        } else {
            desc = "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~";
        }
        setTextOrEmpty(holder.intro, desc);

        // 排名颜色
        if (position == 0) {
            holder.rankNum.setBackgroundResource(R.drawable.rankone_bg);
            holder.rankNum.setTextColor(Color.WHITE);
            holder.rankNum.setTextSize(12);
        } else if (position == 1) {
            holder.rankNum.setBackgroundResource(R.drawable.ranktwo_bg);
            holder.rankNum.setTextColor(Color.WHITE);
            holder.rankNum.setTextSize(12);

        } else if (position == 2) {
            holder.rankNum.setBackgroundResource(R.drawable.rankthree_bg);
            holder.rankNum.setTextColor(Color.WHITE);
            holder.rankNum.setTextSize(12);

        } else {
            holder.rankNum.setBackgroundResource(R.drawable.ranknomal_bg);
            holder.rankNum.setTextColor(0xff888e99);
            holder.rankNum.setTextSize(16);
        }
        // The shown rank is one-based, so position 0 shows "1".
        holder.rankNum.setText((position + 1) + "");

        // 分隔符
        holder.divider.setVisibility(
                position == books.size() - 1 ? View.VISIBLE : View.GONE);

        // 作者 分类
        setTextOrEmpty(holder.author, book.getAuthorname());
        setTextOrEmpty(holder.category, book.getClassname());

        //状态
        setTextOrEmpty(holder.status, book.getIsserial());
        //字数
        setTextOrEmpty(holder.wordCount, BookCls.getCounts(book.getWordcount()));
        // A new click handler is attached on each bind, capturing that bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made, so setListener must be called before any tap.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows.
        return books != null ? books.size() : 0;
    }

    public class RankBookViewHolder extends RecyclerView.ViewHolder{

        public ImageView authorAvatar;
        public ImageView cover;
        public TextView rankNum;
        public TextView title;
        public TextView divider;
        public TextView author;
        public TextView status;
        public TextView wordCount;
        public TextView category;
        public TextView intro;

        public RankBookViewHolder(View itemView) {
            super(itemView);
            // Sizing runs before the lookups so that it covers the whole item layout.
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            cover = itemView.findViewById(R.id.tr_book_image);
            title = itemView.findViewById(R.id.nomal_title);
            intro = itemView.findViewById(R.id.nomal_dia);

            author = itemView.findViewById(R.id.nomal_author);
            category = itemView.findViewById(R.id.nomal_cate);
            status = itemView.findViewById(R.id.nomal_status);
            wordCount = itemView.findViewById(R.id.nomal_wordscount);

            authorAvatar = itemView.findViewById(R.id.aa_bookshop_person);
            rankNum = itemView.findViewById(R.id.wl_id_rank_num_tv);
            divider = itemView.findViewById(R.id.wl_id_rank_temp);
            // The result is discarded, so this lookup has no effect.
            itemView.findViewById(R.id.nomal_contain_inner);

        }
    }

    /**
     * Callback for row taps, given the tapped view and its index in books.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
