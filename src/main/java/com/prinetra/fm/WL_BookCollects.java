/*
 * Shows the books saved in the local book database as a list, using the paging flow of
 * LoadingMoreFragment with loading more turned off. loadingBean answers at once with a success
 * result, and parseGameBean builds the rows from BookDb: a title row and one tab row holding every
 * book. parseGameBean also asks the server about yearly membership to show a banner, and checkBook
 * sends the saved book ids to the server to flag books with newer chapters. Touch and scroll
 * handlers share lastY and oldVisiableItem to hide, show and recolour the top header view mView.
 */
package com.prinetra.fm;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.prinetra.apt.Obtain_ViewSelfTitle;
import com.prinetra.apt.Obtain_ViewSelf_Tiled;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_ShopTab;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.commont.bean.Bean_YearlyClient;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.db.BookCover;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.utils.Wf_BookReaderUtils;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.PoppyViewHelper;
import org.elrivex.mini.ui.weiget.Wf_PullListView;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_BookCollects extends LoadingMoreFragment<Base_Bean> implements
         View.OnTouchListener {
	/**
	 * View type keys for the adapter, 1 for the title row and 2 for the book tab row; they must
	 * match the types set on the rows in parseGameBean.
	 */
	private static final int TITLE_WULI = 1;
	private static final int BOOK_TAB = TITLE_WULI + 1;
	public Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	PoppyViewHelper pHelper;
     /**
      * Finger Y of the previous move event; -1 means the current gesture has no point yet.
      */
     float lastY;
	/**
	 * True until the first onResume, so that first resume does not refresh the list.
	 */
	boolean isFirst = true;
   View mView;
   /**
    * First visible list position seen by the last onScroll; onTouch hides the header on an upward
    * drag only when this is above 2.
    */
   int oldVisiableItem=0;
	public Wf_PullListView getListVew() {
		return mListView;
	}

	/**
	 * Without this call pHelper stays null and onResume skips binding the poppy view.
	 */
	public void init(PoppyViewHelper poppyViewHelper) {
		this.pHelper = poppyViewHelper;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
        // mView is created in getAdapter; here it becomes the top header, and its search button is
        // routed to onClick.
        mFragmentTopView.addView(mView);
        mView.findViewById(R.id.nomal_search).setOnClickListener(this);
		mListView.setVerticalScrollBarEnabled(false);
		// All rows come from one local read, so loading more is turned off.
		mListView.setPullLoadEnable(false);
		mListView.setOnScrollListener(this);
        mListView.setOnTouchListener(this);
		mListView.setBackgroundColor(0xffffffff);
		checkBook();
		immersionBar = ImmersionBar.with(this);
		immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).statusBarDarkFont(true).
				init();
		ImmersionBar.setTitleBar(getActivity(), mView);
		mFragmentTopView.setVisibility(View.VISIBLE);
        // A blend ratio of 0 yields plain Color.TRANSPARENT, so the header starts see-through.
        mView.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT,
                ContextCompat.getColor(getActivity(), R.color.main_self_top_color),0));
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean baseBean) {
		// The given response is ignored; rows come from the saved books, and books that fail
		// conversion are dropped.
		List<Base_Bean> mlist = new ArrayList<Base_Bean>();
		List<Nomal_Book> books = BookDb.getAllNomalBooks();
		List<Bean_Book> booklist=new ArrayList<>();
		if(books!=null){
			for(Nomal_Book book:books){
				Bean_Book scanBook=BookCover.coverToBeanBook(book);
				if(scanBook!=null){
					booklist.add(scanBook);
				}
			}
		}
			// The result holds either no rows or exactly two: a title and one tab row carrying all
			// books.
			if(booklist.size()!=0) {
				Bean_Title title = new Bean_Title(getResources().getString(R.string.app_name));
				title.setWf_type(TITLE_WULI);
				mlist.add(title);
				Bean_ShopTab shopTab = new Bean_ShopTab();
				shopTab.setData(booklist);
				shopTab.setWf_type(BOOK_TAB);
				mlist.add(shopTab);
			}
		/**
		 * 年费会员
		 */
		Wf_HttpClient.request(new WL_ListRequest.GetYearlyClient(new Wf_HttpLinstener() {
			@Override
			public void onResult(Wf_BaseBean baseBean) {
				// This runs when the request finishes, which can be after mlist has been returned;
				// the getActivity check skips the update once the fragment is detached.
				if(baseBean.isSucess()){
					if (getActivity() == null) {
						return;
					}
					ListBean.YearlyClient yearlyClient  = (ListBean.YearlyClient) baseBean;
					final Bean_YearlyClient beanYearlyClient = yearlyClient.getResult();
					// An isvalid value of 1 shows the banner; its close button only hides the
					// layout.
					if (beanYearlyClient.getIsvalid() == 1) {
						bookLayout.setVisibility(View.VISIBLE);

						// For this one fixed address the image is not loaded through Glide and the
						// view is shown as it is; any other address is loaded with no disk cache.
						if (beanYearlyClient.getShujiaimg().equals("http://img.cdn.example/images/newyearactivi/pig.gif")) {
							bookImage.setVisibility(View.VISIBLE);
                        } else {
                            Glide.with(getActivity()).load(beanYearlyClient.getShujiaimg()).diskCacheStrategy(DiskCacheStrategy.NONE).into(bookImage);
                            bookImage.setVisibility(View.VISIBLE);
                        }
						bookImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
						Wf_IntentManager.openActivityFragment(getActivity(),beanYearlyClient);
							}
						});
						bookClose.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
						bookLayout.setVisibility(View.GONE);
							}
						});

					}

				}
			}
		}));
		return mlist;
	}

	@Override
	public void loadingBean(int page, Wf_HttpLinstener linstener) {
		// 不要读了，这里有数据库里面读了
		Base_Bean base_Bean=new Base_Bean();
		// Answers synchronously with a success code and page size 1, so no network call is made
		// for the list itself.
		base_Bean.setCode(1);
		base_Bean.setWf_pagesize(1);
		linstener.onResult(base_Bean);
	}

	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	@Override
	public void onAddBean(List<Base_Bean> addList) {
		adapter.addList(addList);
	}

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
        // The header view is inflated once and kept, while the adapter is rebuilt on every call;
        // the tiled row gets the same mView.
        if(mView==null) {
            mView = getView(R.layout.aa_selftop);
        }
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		adapter.addViewObtains(TITLE_WULI, new Obtain_ViewSelfTitle(this));
		adapter.addViewObtains(BOOK_TAB,new Obtain_ViewSelf_Tiled(this,mView,this));
		return adapter;

	}

	@Override
	public void onRefresh() {

		super.onRefresh();
		mFragmentTopView.setVisibility(View.VISIBLE);
	}

	public void onResume() {
		super.onResume();
		if (pHelper != null) {
			pHelper.bindPoppyViewOnListView(mGameListView, null);
		}
        // Later resumes reload the list and recheck updates unless Obtain_ViewSelf_Tiled.isAlter
        // is set.
        if(!isFirst && !Obtain_ViewSelf_Tiled.isAlter){
            onRefresh();
			checkBook();
        }else {
			isFirst=false;
		}
	}
	ImmersionBar immersionBar;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// immersionBar is only set in onCreateOk, so it may still be null here.
		if (null != immersionBar) {
			immersionBar.destroy();
		}
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		if(v.getId()==R.id.nomal_contain_inner) {
			if(v.getTag() instanceof Bean_Book){
				Bean_Book book=(Bean_Book)v.getTag();
				if(book!=null) {
					Nomal_Book nomalBook = BookDb.getNomal_Book(book.getNovelid());
					// Opens the book at its saved read position when one exists, otherwise passes
					// an empty position.
					if(nomalBook!=null && !nomalBook.getRead_tid().isEmpty()){
						Wf_BookReaderUtils.openBooks(getActivity(),book.getNovelid(),nomalBook.getRead_tid());
					}else {
						Wf_BookReaderUtils.openBooks(getActivity(),book.getNovelid(),"");
					}
				}
			}
		}else if(v.getId()==R.id.nomal_search){
			StatisticHelper.start("5","","");
			jumpZzActivity(7);
		}
	}
	@Override
	public void clickNoResult() {
		Wf_IntentManager.openMoreBookList(getActivity(), "书库", "0");
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// ACTION_DOWN and every other non-move action fall to the default branch and reset
				// lastY, so each gesture first records its starting point here.
				if( lastY == -1){
					lastY = event.getY();
				}else{
					float curY = event.getY();
					// A finger moving up while the list is past its first three items hides the
					// header; any other move shows it again.
					if(curY < lastY && oldVisiableItem>2){   //ListView上滑隐藏头部。
						if(mView.getVisibility() == View.VISIBLE)
							mView.setVisibility(View.GONE);
					}else{
						if(mView.getVisibility() == View.GONE)
							mView.setVisibility(View.VISIBLE);
					}
					lastY = curY;
				}
				break;
			case MotionEvent.ACTION_UP:
			default:
				lastY = -1;

		}
		// Returning false lets the list still handle its own scrolling and clicks.
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Near the top the header stays transparent; from position 3 on it takes the full top
		// colour (blend ratio 1) and is hidden when the first visible position grows, for example
		// from 3 to 4.
		if (firstVisibleItem < 3) {
			mView.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT,
					ContextCompat.getColor(getActivity(), R.color.main_self_top_color),0));
		} else {
			if(firstVisibleItem > oldVisiableItem && mView.getVisibility() == View.VISIBLE) {
				mView.setVisibility(View.GONE);
			}
			mView.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT,
					ContextCompat.getColor(getActivity(), R.color.main_self_top_color),1));
		}
		oldVisiableItem = firstVisibleItem;
	}
	public  void checkBook(){
		List<Nomal_Book> books = BookDb.getAllNomalBooks();
		// Each book adds its id and a comma, and the comma is added even when conversion fails, so
		// ids 5 and 8 give "5,8,"; only a null or empty book list leaves the string empty and
		// sends no request.
		StringBuilder builder=new StringBuilder();
		if(books!=null){
			for(Nomal_Book book:books){
				Bean_Book scanBook=BookCover.coverToBeanBook(book);
				if(scanBook!=null){
					builder.append(scanBook.getNovelid());
				}
				builder.append(",");
			}
		}
		if(!TextUtils.isEmpty(builder.toString())){
			Wf_HttpClient.request(new WL_ListRequest.BookUpdateList(new Wf_HttpLinstener() {
				@Override
				public void onResult(Wf_BaseBean baseBean) {
					if(baseBean.isSucess()){
						ListBean.BookList bookList= (ListBean.BookList) baseBean;
						List<Bean_Book>  books= bookList.getResult();
						for(int i=0;books!=null && i<books.size();i++){
							Bean_Book book=books.get(i);
							if(book!=null){
								Nomal_Book nomal_book=BookDb.getNomal_Book(book.getNovelid());
								// A book is flagged only when the server's last chapter time is
								// later than the stored one; storing the new time keeps the same
								// chapter from flagging it again.
								if(nomal_book!=null && nomal_book.getUpdatetime()<book.getLastchaptertime()){
									nomal_book.setUpdatetime(book.getLastchaptertime());
									nomal_book.setHasupdata(true);
									BookDb.insertNomalBook(nomal_book);
								}
							}
						}

					}
				}
			},builder.toString()));
		}
	}

	@Override
	public String getNoDateString() {
		return "您还没有收藏书籍，点我到书城看看吧";
	}
}
