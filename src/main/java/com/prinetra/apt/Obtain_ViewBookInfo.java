/*
 * Builds and fills the header row of a book's detail page: cover, author avatar, title, author,
 * serial status, word count, last-update time, and the vote, like and red-packet counters.
 * createView finds the child views once, keeps them in a Tag holder on the root, and routes the
 * three action areas to the shared click listener. updateView fills them from a Bean_Book. It also
 * remembers that book and view in fields, so that addNum and addSupport can later rewrite the
 * counters in place. Each counter is the total parsed from the book's novelcounts JSON plus a
 * local increment, so updateView must run before those two methods or they do nothing.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Counts;
import com.prinetra.event.YPAndHBSucess;
import com.prinetra.mainapp.R;
import com.prinetra.reader.commont.BookCls;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.utils.DateLineUtils;
import org.elrivex.mini.utils.FastJsonHelper;

public class Obtain_ViewBookInfo extends Base_ViewObtain<Base_Bean> {
    public Obtain_ViewBookInfo(View.OnClickListener mListener) {
        super(mListener);
    }
    /**
     * The book and root view from the latest updateView call; addNum and addSupport read both and
     * do nothing while either is null.
     */
    Bean_Book bean_book;
    View conView;
    /**
     * Local increments added on top of the parsed totals at every render. They belong to this
     * instance, and updateView does not reset them when it binds another book.
     */
    int addYP=0;
    int addHB=0;
    int addSup=0;


    @Override
    public View createView(Base_Bean data, int position, View oldView, ViewGroup parent) {
        View convertView = getView(R.layout.tr_listitem_bookinfo);

        final Tag tag = new Tag();
        tag.bookicon = (ImageView) convertView.findViewById(R.id.tr_book_image);
        tag.bookname = (TextView)convertView.findViewById(R.id.nomal_title);
        tag.bookauther = (TextView)convertView.findViewById(R.id.nomal_author);
        tag.bookstauts = (TextView)convertView.findViewById(R.id.nomal_status);
        tag.booktime = (TextView)convertView.findViewById(R.id.nomal_time);

        tag.supportview = convertView.findViewById(R.id.wl_bookinfo_support);
        tag.ticketview = convertView.findViewById(R.id.wl_bookinfo_ticket);
        tag.redpackview = convertView.findViewById(R.id.wl_bookinfo_redpack);
        tag.ticketnum = (TextView)convertView.findViewById(R.id.wl_bookifo_ticket_tv);
        tag.supportnum = (TextView)convertView.findViewById(R.id.wl_bookifo_support_tv);
        tag.redpacknum = (TextView)convertView.findViewById(R.id.wl_bookifo_repack_tv);
        tag.support = (TextView)convertView.findViewById(R.id.bookinfo_support_tv);
        tag.supportImage = (ImageView)convertView.findViewById(R.id.bookinfo_support_im);
        tag.authorface= (ImageView)convertView.findViewById(R.id.nomal_author_avatar);
        tag.ticketImage=(ImageView)convertView.findViewById(R.id.wl_bookinfo_ticket_image);
        tag.ticketName=(TextView)convertView.findViewById(R.id.wl_bookinfo_ticket_name);
        tag.count=(TextView)convertView.findViewById(R.id.nomal_count_);


        // The ticket, red-packet and like areas all report to the one listener given to the
        // constructor.
        tag.supportview.setOnClickListener(mListener);
        tag.ticketview.setOnClickListener(mListener);
        tag.redpackview.setOnClickListener(mListener);


        convertView.setTag(tag);
        return convertView;
    }

    @Override
    public void updateView(Base_Bean data, int position, View convertView) {

        Bean_Book book = (Bean_Book)data;
        bean_book=book;
        conView=convertView;
        // The holder was attached in createView, so this view must come from createView.
        final Tag tag = (Tag)convertView.getTag();
        mImageLoader.displayImage(book.getBookimage() ,
                tag.bookicon, ImageConfig.list_book_icon);
        //设置作者头像
        mImageLoader.displayImage(BookCls.getAuthorHeadUrl(book.getAuthorid()),
                tag.authorface, ImageConfig.tr_user_face);
        // The label is "更新:" followed by the formatted last-chapter time.
        String time="更新:"+DateLineUtils.getDateCom(book.getLastchaptertime());
        tag.booktime.setText(time);
        tag.bookname.setText(book.getBookname());
        tag.bookauther.setText(book.getAuthorname());
        BookCls.getStatus(book.getIslianzai(),tag.bookstauts);
        checkSetText(tag.count, BookCls.getCounts(book.getContentbyte()));
        // Counters are only written when novelcounts holds text; with an empty string they keep
        // whatever text they had before.
        if(!book.getNovelcounts().isEmpty()){
            Bean_Counts bean_counts=FastJsonHelper.getObject(book.getNovelcounts(),Bean_Counts.class);
            // For example, allyuepiao 120 with addYP 3 passes 123 to getBigNum, and "票" is
            // appended to the result.
            tag.ticketnum.setText(BookCls.getBigNum(bean_counts.getAllyuepiao()+addYP)+"票");
            tag.supportnum.setText(BookCls.getBigNum(bean_counts.getAllsupport()+addSup)+"人赞过");
            tag.redpacknum.setText(BookCls.getBigNum(bean_counts.getAllredpack()+addHB)+"个红包");
            // The stored value is compared with the current Unix time in seconds; a stored value
            // later than now marks the book as liked, and one at or before now leaves the flag as
            // it was.
            if(SetUtils.getInstance().getSupport(book.getNovelid())
                    > (int) (System.currentTimeMillis() / 1000L)){
                book.setSupport(true);
            }
            // This only switches to the liked text and icon; the unliked state is whatever the
            // layout or an earlier bind left.
            if(book.isSupport()){
                tag.support.setText("已赞");
                tag.supportImage.setImageResource(R.drawable.bookliked);
            }
        }
        // A boolean resource picks the ticket button's label and icon, so the same row serves both
        // variants without code changes.
        if(getActivity().getResources().getBoolean(R.bool.globel_fenbaner)){
            tag.ticketName.setText("守护票");
            tag.ticketImage.setImageResource(R.drawable.booktickets);
        }else{
            tag.ticketName.setText("投月票");
            tag.ticketImage.setImageResource(R.drawable.bookticket);
        }
    }

    /**
     * 累加月票和红包数并刷新显示
     * @param ypd
     */
    public void addNum(YPAndHBSucess ypd){
        // Increments accumulate across calls: two events adding 1 vote each make addYP 2, shown as
        // total+2. The JSON is parsed again on each call, and a failed parse leaves the labels
        // unchanged.
        if(bean_book!=null&&conView!=null){
            addYP+=ypd.getAddYP();
            addHB+=ypd.getAddHB();
            Tag tag = (Tag)conView.getTag();
            Bean_Counts bean_counts=FastJsonHelper.getObject(bean_book.getNovelcounts(),Bean_Counts.class);
            if(bean_counts==null) return;
            tag.ticketnum.setText(BookCls.getBigNum(bean_counts.getAllyuepiao()+addYP)+"票");
            tag.redpacknum.setText(BookCls.getBigNum(bean_counts.getAllredpack()+addHB)+"个红包");
        }
    }
    /**
     * 点赞后刷新点赞数和点赞状态
     */
    public void addSupport(){
        if(bean_book!=null&&conView!=null){
            // This is set to 1, not incremented, so repeated likes still show total+1.
            addSup=1;
            Tag tag = (Tag)conView.getTag();
            Bean_Counts bean_counts=FastJsonHelper.getObject(bean_book.getNovelcounts(),Bean_Counts.class);
            if(bean_counts!=null) tag.supportnum.setText(BookCls.getBigNum(bean_counts.getAllsupport()+addSup)+"人赞过");
            // This repeats updateView's time check so the liked state shows at once after a like.
            if(SetUtils.getInstance().getSupport(bean_book.getNovelid())
                    > (int) (System.currentTimeMillis() / 1000L)){
                bean_book.setSupport(true);
            }
            if(bean_book.isSupport()){
                tag.support.setText("已赞");
                tag.supportImage.setImageResource(R.drawable.bookliked);
            }
        }
    }

    /**
     * Caches the child views found in createView so updateView does not search the tree again on
     * each bind.
     */
    private class Tag{
        ImageView bookicon,authorface,supportImage,ticketImage;
        TextView bookname,support,ticketnum,supportnum,redpacknum,ticketName,
                booktime,bookauther,bookstauts,count;
        View supportview,redpackview,ticketview;
    }
}
