/*
 * Builds and fills a book-list row with cover, title, author, reading progress and last-update
 * line. createView wires the inner container to both the click and long-click listeners and caches
 * the child views in a Tag. updateView stores the Bean_Book on that container so listeners can
 * tell which book was touched. It also reads the local BookDb record to show how far the user has
 * read.
 */
package com.prinetra.apt;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.wrap.ReaderChapterProvider;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.utils.DateLineUtils;

public class Obtain_ViewBookItem extends Base_ViewObtain<Base_Bean>{
	public Obtain_ViewBookItem(View.OnClickListener mListener) {
		super(mListener);
	}
	/** 长点击事件 **/
	public View.OnLongClickListener mLongClickListener;
	@Override
	public View createView(Base_Bean data, int position, View oldView,
			ViewGroup parent) {
        View convertView = getView(R.layout.aa_listitem_bookitem);
        final Tag tag = new Tag();
        tag.container = convertView.findViewById(R.id.nomal_contain_inner);
        tag.container.setOnClickListener(mListener);
		tag.container.setOnLongClickListener(mLongClickListener);
        tag.bookicon = (ImageView) convertView.findViewById(R.id.tr_book_image);
        tag.bookname = (TextView)convertView.findViewById(R.id.nomal_title);
        tag.bookauthor = (TextView)convertView.findViewById(R.id.nomal_dia);
        tag.lastTime = (TextView)convertView.findViewById(R.id.nomal_time);
		tag.hasupdate=(TextView)convertView.findViewById(R.id.aa_main_hasupdate);
		tag.chapternum=(TextView)convertView.findViewById(R.id.aa_main_chapternum);
        convertView.setTag(tag);

		return convertView;
    }
	@Override
	public void updateView(Base_Bean data, int position, View convertView) {
		final Bean_Book book = (Bean_Book)data;
        final Tag tag = (Tag)convertView.getTag();
        // Click and long-click handlers get the book from the container's tag instead of from the
        // list position.
        tag.container.setTag(book);
        mImageLoader.displayImage(book.getBookimage() ,
                tag.bookicon, ImageConfig.list_book_icon);

        tag.bookname.setText(book.getBookname());
		// Falls back to getBookauthor when getAuthorname is empty; either way the text is prefixed
		// with "作者: ".
		if (!TextUtils.isEmpty(book.getAuthorname())) {
			tag.bookauthor.setText("作者: "+book.getAuthorname());
		}else{
			if (!TextUtils.isEmpty(book.getAuthorname())) {
				tag.bookauthor.setText("作者: "+book.getAuthorname());
			}else{
				tag.bookauthor.setText("作者: "+book.getBookauthor());
			}

		}
		// Progress comes from the local record. With a record and a non-empty read_tid it shows
		// current/total chapters, for example chapter 5 of 120 gives "5/120"; otherwise it shows
		// "未阅读".
		Nomal_Book nomal_Book = BookDb.getNomal_Book(book.getNovelid());
		if(nomal_Book!=null && !nomal_Book.getRead_tid().isEmpty()) {
			ReaderChapterProvider provider = new ReaderChapterProvider(nomal_Book);
			int currentChapter = provider.getCurrentChapter(nomal_Book.getRead_tid());
			tag.chapternum.setText(currentChapter+"/"+provider.getChapters().size());
		}else {
			tag.chapternum.setText("未阅读");
		}

		// An updated book shows the badge, caps the title width at 10 ems, and colours the update
		// time orange. Otherwise the line falls back in order to the last chapter title, the last
		// time, then the last chapter time, and finally a bare label when both times are 0.
		if(book.isHasUpdate()){
			tag.hasupdate.setVisibility(View.VISIBLE);
            tag.bookname.setMaxEms(10);
			tag.lastTime.setText(Html.fromHtml("<font color=#ff5e00>"+DateLineUtils.getUpdateString(book.getLasttime())+" 更新</font>"));
		}else{
			if(!TextUtils.isEmpty(book.getLastchaptertitle())){
				// Every non-update branch hides the badge, so a recycled row does not keep one
				// from an earlier book.
				tag.hasupdate.setVisibility(View.GONE);
				tag.lastTime.setText("最后更新: "+book.getLastchaptertitle());
			}else{
				if(book.getLasttime()!=0){
					tag.hasupdate.setVisibility(View.GONE);
					tag.lastTime.setText("最后更新: "+DateLineUtils.getDateCom(book.getLasttime()));
				}else{
					if(book.getLastchaptertime()!=0){
						tag.hasupdate.setVisibility(View.GONE);
						tag.lastTime.setText("最后更新: "+DateLineUtils.getDateCom(book.getLastchaptertime()));
					}else{
						tag.hasupdate.setVisibility(View.GONE);
						tag.lastTime.setText("最后更新: ");
					}
				}
			}
		}

	}

    private class Tag{
        View container;
        ImageView bookicon;
        TextView bookname,bookauthor,lastTime,hasupdate,chapternum;
    }
}
