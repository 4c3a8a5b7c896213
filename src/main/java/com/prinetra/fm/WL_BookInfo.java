/*
 * Builds a book's detail page as a list of mixed row types and wires the page's buttons to shelf,
 * reading, download, comment, like and purchase actions. loadingBean asks for the book info, and
 * onResult then chains two more requests: same-type recommendations, then whole-book order info.
 * Rows gathered in tempBeans along that chain are handed to the adapter by showListView on the
 * list view's thread. The bottom bar's labels come from the local BookDb record through UiChange,
 * which runs on resume, after shelf changes and on EventBookInfoUi. onClick dispatches by view id,
 * and the onEventMainThread methods update single row views by their type key.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.gdt.action.GDTAction;
import com.prinetra.apt.Obtain_ViewBookChapterRedio;
import com.prinetra.apt.Obtain_ViewBookDia;
import com.prinetra.apt.Obtain_ViewBookInfo;
import com.prinetra.apt.Obtain_ViewComment;
import com.prinetra.apt.Obtain_ViewCommentWrite;
import com.prinetra.apt.Obtain_ViewDiscountItem;
import com.prinetra.apt.Obtain_ViewEmptyHint;
import com.prinetra.apt.Obtain_ViewInfoSameBooks;
import com.prinetra.apt.Obtain_ViewTitleBar;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Base_ChapterTabBeam;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.Bean_InfoDia;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.commont.bean.ErrorBean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.event.BuySucess;
import com.prinetra.event.EventBookInfoUi;
import com.prinetra.event.OnCommentSucess;
import com.prinetra.event.SupportSucess;
import com.prinetra.event.YPAndHBSucess;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.fm.popup.GuardPopup;
import com.prinetra.fm.popup.RedPopup;
import com.prinetra.helper.CommentHelper;
import com.prinetra.helper.LoginCheck;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.db.BookCover;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.utils.Wf_BookReaderUtils;
import com.prinetra.set.SetUtils;
import com.prinetra.shared.ShareDialog;
import com.prinetra.utils.AppUtils;
import com.prinetra.utils.DateAndTime;
import com.prinetra.utils.FormatConver;
import com.prinetra.utils.ProgressUtill;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

 public   class WL_BookInfo extends LoadingMoreFragment<Base_Bean> implements View.OnClickListener{
	/**
	 * Read from the "key_bookid" extra; onResult replaces it with the server's novelid when the
	 * two differ.
	 */
	String mBookId;
	/**
	 * Null until the first successful book-info response reaches onResult.
	 */
	Bean_Book mBook;
	/**
	 * Recommendation sections from the second request; a failed request leaves the previous value
	 * in place.
	 */
	List< Bean_BookShopV1 > list;
	/**
	 * Page name for the recommendation request, chosen in onResult from the book's novelclass.
	 */
	String sametype="";
	/**
	 * Text form of the order info's bookwholetype, passed on to the download screen; stays "0"
	 * when no order info arrives.
	 */
	String issingleorder="0";
	/**
	 * When true, shelf changes go through WL_Reader.instance instead of writing BookDb directly.
	 */
	boolean isInnerInfo=false;//是否从阅读器里面进来
	/**
	 * Rows collected by the request chain in onResult; showListView adds them to the adapter and
	 * then empties the list.
	 */
	ArrayList< Base_Bean> tempBeans=new ArrayList<Base_Bean>();
	
	 
	View mBottomView;
	View addView,readView,loadView;
	TextView addTv,readTv,loadTv;
	ImageView addImage,readImage;
	Nomal_Dialog mDel_Dialog;
	Nomal_Dialog mPayDialog;
	Nomal_Dialog discountDialog;
	Nomal_ProgressDia mSupportProgress;
	LoginCheck mLoginCheck;
	CommentHelper mCommentHelper;
	/**
	 * Created in getAdapter; renders each row by the wf_type set on its bean.
	 */
	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	@Override
	public void onCreateOk() {
		// Without a book id there is nothing to load, so the hosting activity is closed before any
		// setup.
		if(TextUtils.isEmpty(mBookId)){
			getActivity().finish();
			return;
		}
		if(AppUtils.getGuangdiantong(getActivity())){
			GDTAction.logAction("access_book");//广点通
		}
		MobclickAgent.onEvent(getActivity(), "access_book");
		mCommentHelper=new CommentHelper(getActivity());
		super.onCreateOk();
		mGameListView.setBackgroundColor(0xfff8f8f8);
		mListView.setVerticalScrollBarEnabled(false);
	    (mDel_Dialog=new Nomal_Dialog(getActivity()) {
			
			@Override
			public void commit() {
				if(!isInnerInfo){
					Nomal_Book book= BookDb.getNomal_Book(mBookId);
					if(book!=null){
						if(book.getBook_history()==1){
							book.setBook_self(0);
							BookDb.insertNomalBook(book);
						}else{
							BookDb.delNomalBook(book);
						}
					}
				}else{//reader里面进来的
					try {
						WL_Reader.instance.setBookSelf(0);
					} catch (Exception e) {
						
					}
				}
				// Refreshes the bottom bar so the shelf label matches the new state.
				UiChange();
			}
		}).setTitle("从书架上移除？");
	    mDel_Dialog.setCommitText("删除");
	    mDel_Dialog.setCancelText("取消");
		
		(this.mPayDialog=new Nomal_Dialog(getActivity()) {
			@Override
			public void commit() {
				if(getResources().getBoolean(R.bool.globel_fenbaner)){
					Wf_IntentManager.openRecharge(  getActivity(),  "知道啦");
				}else{
					Wf_IntentManager.openPay(  getActivity(),  "知道啦");
				}
			}
		}).setTitle("余额不足，去充值？");
	    
	    (this.discountDialog=new Nomal_Dialog(getActivity()) {
			@Override
			public void commit() {
				// Whole-book purchase needs the login openid; onClick only opens this dialog after
				// checkLogin passes.
				Wf_HttpClient.request(new WL_Encrypt.User_Whole_Order(mBookId,SetUtils.getInstance().getlogin().getOpenid(),new Wf_HttpLinstener() {
					
					@Override
					public void onResult(Wf_BaseBean bean) {
						if(bean.isSucess()){
							// A successful purchase reloads the whole page so the discount row and
							// chapters reflect the purchase.
							onRefresh();
							ToastUtil.showImageToast(bean.isSucess(),bean.getWf_message());
						}else{// -200 书币不足
							// Codes -300 and -200 both lead to the recharge prompt; any other
							// failure only shows the server message.
							if(bean.getWf_code()==-300||bean.getWf_code()==-200){
								// The isShowing check avoids stacking the dialog, and the
								// swallowed exception covers showing it while the page is going
								// away.
								if (!mPayDialog.isShowing()) {
									try {
										mPayDialog.show();
									} catch (Exception e) {
									}
									
								}
							}else{
								ToastUtil.showImageToast(bean.isSucess(),bean.getWf_message());
							}
						}
					}

				}));
			}
		}).setTitle("您确认购买全本吗？");
	    discountDialog.setCommitText("确认");
	    discountDialog.setCancelText("取消");


		
		mSupportProgress=new Nomal_ProgressDia(getActivity());
		mLoginCheck=new LoginCheck(getActivity());
	
		// The bar stays hidden until the order-info response arrives in onResult.
		mBottomView= getView(R.layout.bookinfo_bottomview);
		mContainBottomLayout.addView(mBottomView);
		mBottomView.setVisibility(View.GONE);
		readView=mBottomView.findViewById(R.id.tr_readbook);
		readView.setOnClickListener(this);
		loadView=mBottomView.findViewById(R.id.tr_to_load);
		loadView.setOnClickListener(this);
		addView=mBottomView.findViewById(R.id.tr_book_collect);
		addView.setOnClickListener(this);
		
		addImage=(ImageView)mBottomView.findViewById(R.id.collect_im);
		readImage=(ImageView)mBottomView.findViewById(R.id.readbook_im);
		
		addTv=(TextView)mBottomView.findViewById(R.id.collect_tv);
		readTv=(TextView)mBottomView.findViewById(R.id.readbook_tv);
		loadTv=(TextView)mBottomView.findViewById(R.id.load_tv);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("书籍封面");
		// Re-reads the local record on each resume, so shelf and reading changes made on other
		// screens show up here.
		UiChange();
		//隐藏分享
		try {
			// Closes a share dialog still open from before; the catch also covers the static
			// dialog never having been created.
			if (ShareDialog.dialog.isShowing()) {
				ProgressUtill.safeCloseDialog(ShareDialog.dialog);
			}
		} catch (Exception e) {
		}
		bindTitle("");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("书籍封面");
	}
	/**
	 * The read label depends on whether a read_tid was saved and the shelf label on book_self ==
	 * 1; with no local record both show their defaults.
	 */
	private void UiChange(){
		Nomal_Book book= BookDb.getNomal_Book(mBookId);
		if(book!=null){
			//继续阅读
			if(book.getRead_tid()!=null&&!book.getRead_tid().isEmpty()){
				readTv.setText("继续阅读");
				readImage.setImageResource(R.drawable.goonreading);;
			}else{
				readTv.setText("开始阅读");
				readImage.setImageResource(R.drawable.startread);;
			}
			if(book.getBook_self()==1){
				addTv.setText("已加书架");
				addTv.setTextColor(0xFF3399ff);
				addImage.setImageResource(R.drawable.alreadyaddtoshelf);
			}else{
				addTv.setText("加入书架");
				addTv.setTextColor(0xff404040);
				addImage.setImageResource(R.drawable.addtoshelf);
			}
		}else{
			addTv.setText("加入书架");
			addTv.setTextColor(0xff404040);
			addImage.setImageResource(R.drawable.addtoshelf);
			
			readImage.setImageResource(R.drawable.startread);;
			readTv.setText("开始阅读");
		}
	}
	private void showListView(final Wf_BaseBean bean) {
		// Posted to the list view so adapter changes run on its thread, even when called from a
		// network callback.
		this.mGameListView.post(new Runnable() {
			@Override
			public void run() {
				// On page 1 the adapter is cleared first, so a refresh replaces the rows instead
				// of appending to them.
				if(mCurPage==1){
					clearAdapter();
				}
				onAddBean(tempBeans);
				mListAdapter.notifyDataSetChanged();
				mGameListView.setVisibility(View.VISIBLE);
				tempBeans.clear();
				
				mListView.stopLoadMore();
				mListView.stopRefresh(bean);
				// Example: mCurPage 1 and mTotalPage 1 turn pull-to-load off, show the complete
				// footer, and leave mCurPage at 2.
				if(mCurPage>=mTotalPage){
					mGameListView.setPullLoadEnable(false);
					if(isShowComp()){
					 mGameListView.onLoadComplete();
					}
				}else{
					mGameListView.setPullLoadEnable(true);
				}
				mCurPage++;
				setRequestMore(false);
				hideNoResult();
				hideLoading();
			}
		});
	}

	private void hideListView(Wf_BaseBean bean) {
		// Failure path: shows the failed state and ends any pull gesture still in progress.
		onLoadFailed();
		mListView.stopLoadMore();
		mListView.stopRefresh(bean);
	}

	@Override
	public boolean isShowComp() {
		return true;
	}

	/**
	 * 书页只有一页(整页由一本书拼出): 滚到底不再请求, 否则整页被再次追加
	 */
	@Override
	public void onLoadMore() {
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean bean) {
		// Rows are built in onResult from three chained responses, not parsed from a single bean
		// here.
		return null;
	}

	@Override
	public void loadingBean(int Page, Wf_HttpLinstener linstener) {
		// The page number is ignored; every load fetches the full book info.
		Wf_HttpClient.request(new WL_ListRequest.BookInfo(linstener,mBookId));
	}


	@Override
	public void onResult(Wf_BaseBean bean) {
		// A failed response or an ErrorBean ends the load here, before the cast to BookResult
		// below.
		if(!bean.isSucess()||(bean instanceof ErrorBean)){
			hideListView(bean);
			return;
		}
		 
		
		ListBean.BookResult temp=(ListBean.BookResult) bean;
			mBook=temp.getResult();
			// If the server returns a different novelid, it is adopted, and EventBookInfoUi is
			// posted; this fragment's handler answers it with UiChange.
			if(!mBookId.equals(mBook.getNovelid())){
				//刷新
				mBookId=mBook.getNovelid();
				EventBus.getDefault().post(new EventBookInfoUi());
			}
			
			// Class "1" maps to cytj.htm, "2" to zctj.htm, and anything else to default.htm; a
			// null class keeps the previous value ("" on first load).
			if (mBook.getNovelclass() != null) {
				if (mBook.getNovelclass().equals("1")) {
					sametype = "cytj.htm";
				} else if (mBook.getNovelclass().equals("2")) {
					sametype = "zctj.htm";
				} else {
					sametype = "default.htm";
				}
			}
				Wf_HttpClient.request(new WL_ListRequest.BookInfoTuijian(new Wf_HttpLinstener() {

					@Override
					public void onResult(Wf_BaseBean bean2) {
						// A failed recommendation request only shows a toast; the chain continues
						// so the page still renders.
						if (bean2.isSucess()) {
							ListBean.BookShop temp = (ListBean.BookShop) bean2;
							list = temp.getResult();
						} else {
							ToastUtil.showImageToast(false,
									"同类推荐加载失败！");
						}

						// When logged out, openid stays null and the order info is still
						// requested.
						String openid=null;
						if(SetUtils.getInstance().isLogin()){
							openid=SetUtils.getInstance().getlogin().getOpenid();
						}
						Wf_HttpClient.request(new WL_Encrypt.User_Whole_Order_Info(mBookId,openid,new Wf_HttpLinstener() {
							
							@Override
							public void onResult(Wf_BaseBean bean) {
								// The cast to WL_NomalActivity and the share call are wrapped so a
								// different host activity does not stop the rows from being built.
								try {
									mBottomView.setVisibility(View.VISIBLE);
									((WL_NomalActivity) getActivity())
											.showShare(mBook);
								} catch (Exception e) {
								}
								// Row order: 1 header, 2 intro, 8 optional discount, 3 chapter
								// tab, 4 comment title, then 9 empty hint or 5 comments plus 6
								// "more", and finally 7 recommendations.
								mBook.setWf_type(1);
								tempBeans.add(mBook);
								Bean_InfoDia Dia = new Bean_InfoDia(
										mBook.getBookintro());
								Dia.setWf_type(2);
								tempBeans.add(Dia);
								
								//-----------折扣-----------------------------------------------
								if(bean.isSucess()&&bean instanceof ListBean.BookResult){
									ListBean.BookResult temp1=(ListBean.BookResult) bean;
									Bean_Book book=temp1.getResult();
									if(book!=null){
										issingleorder=book.getBookwholetype()+"";
										if(book.getBookwholetype()!=0){
											book.setWf_type(8);
											tempBeans.add(book);
										}
									}
								}
								//-----------折扣-----------------------------------------------
								Base_ChapterTabBeam Tab = new Base_ChapterTabBeam();
								Tab.setWf_type(3);
								List<Bean_Chapter> chapters = mBook.getListchapter();
								// The chapter tab row is skipped when the book lists no chapters;
								// both tab lists start from the same chapters.
								if (null != chapters && chapters.size() > 0) {
									Tab.currentChapter.addAll(chapters);
									Tab.lastChapter.addAll(chapters);
									tempBeans.add(Tab);
								}

								Bean_Title titile = new Bean_Title("发表评论"); // 评论
								titile.setWf_type(4);
								tempBeans.add(titile);
								List<Bean_Comment> comments = mBook.getListcomment();

								if (null == comments || comments.size() == 0) {
									Bean_Title titile1 = new Bean_Title(
											"暂无评论,快来抢占沙发吧!"); // 评论
									titile1.setWf_type(9);
									tempBeans.add(titile1);
								} else {
									// Each comment gets type 5, its index as position, and content
									// passed through str2htm; with 3 comments the positions are 0,
									// 1 and 2, and only index 2 is unlined.
									int i=0;
									for (i = 0; comments!= null
											&& i < comments.size(); i++) {
										comments.get(i).setWf_type(5);
										if (i == comments.size() - 1) {
											comments.get(i).setUnLine(true);
										}
										comments.get(i).setPosition(i);
										comments.get(i).setCmtContent(String.valueOf(FormatConver.str2htm(comments.get(i).getCmtContent())));
										tempBeans.add(comments.get(i));
									}

									Bean_Title moremore = new Bean_Title("查看更多……"); // 评论
									moremore.setWf_type(6);
									tempBeans.add(moremore);
								}
								// Only the first section is used, and only when its data parses to
								// exactly four books; any other count adds no recommendation row.
								if(list!=null){
									//同类书籍推荐
									for (int i = 0; i < list.size(); i++) {
										Bean_BookShopV1 s = list.get(i);
										if(i==0){
											List<Bean_Book> daBook=parseBeanBooklist(s.getData()) ;
											if(daBook!=null){
												if(daBook.size()==4){
													s.setWf_type(7);
													s.setTr_booklist(daBook);
													tempBeans.add(s);	
												}
											}
										}
									}
								}
								// The order-info bean is passed on so stopRefresh sees the result
								// of the last request in the chain.
								showListView(bean);
							}
						}));
					}
					

				},sametype));
			}

		List<Bean_Book> parseBeanBooklist(String json){
			// Parses a JSON array from a section's data into Bean_Book objects.
			return FastJsonHelper.getListObject(json, Bean_Book.class);
		}
	@Override
	public void clearAdapter() {
		// Works on the adapter created in getAdapter, so getAdapter must have run first.
		adapter.clear();
	}

	@Override
	public void onAddBean(List<Base_Bean> list) {
		adapter.addList((List) list);
		 
	}
	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		// Keys must match the setWf_type values used in onResult; a row whose type has no entry
		// here has no view to render it.
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		adapter.addViewObtains(1, new Obtain_ViewBookInfo(this));
		adapter.addViewObtains(2, new Obtain_ViewBookDia(this));//
		adapter.addViewObtains(3, new Obtain_ViewBookChapterRedio(this));//目录导航条
		adapter.addViewObtains(4, new Obtain_ViewTitleBar(this)); // 评论
		adapter.addViewObtains(5, new Obtain_ViewComment(this));
		adapter.addViewObtains(6, new Obtain_ViewCommentWrite(this)); // 评论
		
		adapter.addViewObtains(7, new Obtain_ViewInfoSameBooks(this)); // 同类书籍
		
		adapter.addViewObtains(9, new Obtain_ViewEmptyHint(this));
		adapter.addViewObtains(8, new  Obtain_ViewDiscountItem(this)); 
		return adapter;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int i = v.getId();
		if (i  == R.id.tr_book_collect) {
			// If the book is not on the shelf, it is added; the local record is updated if it
			// exists, otherwise one is built from mBook. A book already on the shelf goes through
			// the removal confirm instead.
			if (!BookDb.isExsitSelf(mBookId)) {
				// 添加到书架
				if(!isInnerInfo){
					if (BookDb.isExsit(mBookId)) {
						// 更新
						Nomal_Book book = BookDb.getNomal_Book(mBookId);
						book.setBook_self(1);
						BookDb.insertNomalBook(book);
					} else {
						// 添加
						Nomal_Book book = BookCover.coverToNomalBook(mBook);
						book.setBook_self(1);
						BookDb.insertNomalBook(book);
					}
				}else{
					WL_Reader.instance.setBookSelf(1);
				}
				ToastUtil.showImageToast(true, "加入书架成功");
				UiChange();
			} else {
				// 书架移除
				if (!mDel_Dialog.isShowing()) {
					mDel_Dialog.show();
				}
			}
		} else if (i == R.id.tr_readbook) {
			// Any running reader is closed before opening another; the catch covers there being no
			// reader instance.
			try {
				if(!WL_Reader.instance.isFinishing()){
					WL_Reader.instance.finish();  
				}
			} catch (Exception e) {
			}
			// With a local record, reading resumes at its saved read_tid; otherwise "" is passed
			// as the chapter.
			if (!BookDb.isExsit(mBookId)) {
				Wf_BookReaderUtils.openBooks(getActivity(), mBookId, "");
			} else {
				Nomal_Book book = BookDb.getNomal_Book(mBookId);
				Wf_BookReaderUtils.openBooks(getActivity(), mBookId,
						book.getRead_tid());
			}
		} else if (i == R.id.tr_to_load) {
			// Before the download screen opens, a history record is made if none exists; the
			// screen gets the book as JSON and the whole-order flag.
			if(mBook!=null){
			Nomal_Book book = BookCover.coverToNomalBook(mBook);
			if (!BookDb.isExsit(mBookId)) {
				book.setBook_history(1);
				BookDb.insertNomalBook(book);
			}
			String json=FastJsonHelper.createJsonString(mBook);
			Wf_IntentManager.openBookLoad(getActivity(), mBookId,json,issingleorder);
			}
		}  else if(i==R.id.nomal_title){//书籍的头条：点击了章节
			try {
				if(!WL_Reader.instance.isFinishing()){
					WL_Reader.instance.finish();  
				}
			} catch (Exception e) {
			}
			// The chapter comes from the view tag; other tags do nothing.
			if(v.getTag()instanceof Bean_Chapter){
				Bean_Chapter chapter=(Bean_Chapter)v.getTag();
				Nomal_Book book = BookCover.coverToNomalBook(mBook);
				if (!BookDb.isExsit(mBookId)) {
					book.setBook_history(1);
					BookDb.insertNomalBook(book);
				}
				Wf_BookReaderUtils.openBooks(getActivity(), mBookId,String.valueOf(chapter.getChapterid()));
			}
		} 
		
		else if (i == R.id.aa_comment_title_bar) {
			//评论界面 这里是评论
			if(mBook!=null){
			mCommentHelper.comment(mBook);
			}
		} else if (i == R.id.wl_bookinfo_support) {
			//1.判斷是否登陸
			if(!mLoginCheck.checkLogin()){
				return ;
			}//2。 支持
        	if(mBook.isSupport()){
        		ToastUtil.showImageToast(false, "今天已赞过");
        		return;
        	}
        	mSupportProgress.setTitle("正在点赞");
        	if(!mSupportProgress.isShowing()){
        		mSupportProgress.show();
        	}
        	Wf_HttpClient.request(new WL_Encrypt.UseGiftSupport(mBookId,SetUtils.getInstance().getlogin().getOpenid(),new Wf_HttpLinstener() {

				@Override
				public void onResult(Wf_BaseBean bean) {
					ProgressUtill.safeCloseDialog(mSupportProgress);
					// Success and code -502 both mark the book liked, save the date from
					// getTimesnight and post SupportSucess; -502 tells the user the book was
					// already liked today.
					if(bean.isSucess()){
						mBook.setSupport(true);
						//保存
						SetUtils.getInstance().setSupport(mBookId, DateAndTime.getTimesnight());
						EventBus.getDefault().post(new SupportSucess());//发消息
						ToastUtil.showImageToast(true,"点赞+1");
					}else if(bean.getWf_code()==-502){
						mBook.setSupport(true);
						SetUtils.getInstance().setSupport(mBookId, DateAndTime.getTimesnight());
						ToastUtil.showImageToast(false,"今天已赞过");
						EventBus.getDefault().post(new SupportSucess());//发消息
					}else{
						ToastUtil.showImageToast(false,"点赞失败，请重试");
					}
				}
			}));
			
			
		} else if (i == R.id.wl_bookinfo_ticket) {
			if(!mLoginCheck.checkLogin()){
				return ;
			}
			GuardPopup r=new GuardPopup(getActivity(), mBook);
			r.setSoftInputMode(16);
			r.showPopupWindow();
		} else if (i == R.id.wl_bookinfo_redpack) {
			if(!mLoginCheck.checkLogin()){
				return ;
			}
			
			// Same login gate as the guard popup; the red-packet popup gets only the book id.
			RedPopup r=new RedPopup(getActivity(), mBook.getNovelid());
			r.setSoftInputMode(16);
			r.showPopupWindow();
		} else if(v.getTag()instanceof Bean_Chapter){//点击最新章节
			try {
				if(!WL_Reader.instance.isFinishing()){
					WL_Reader.instance.finish();  
				}
			} catch (Exception e) {
			}
			Bean_Chapter chapter=(Bean_Chapter)v.getTag();
			Wf_BookReaderUtils.openBooks(getActivity(), mBookId,String.valueOf(chapter.getChapterid()));
		} else if (i == R.id.aa_info_write_comment) {
			// 书籍评论
			String json=FastJsonHelper.createJsonString(mBook);
			Wf_IntentManager.openComments(getActivity(), mBookId,json,"讨论区");
		} else if (i == R.id.aa_comment_reply_ll) {
			if(v.getTag()instanceof Bean_Comment){
				Bean_Comment comment=(Bean_Comment)v.getTag();
				String json=FastJsonHelper.createJsonString(comment);
				Wf_IntentManager.openReply(getActivity(), json,comment.getReplyCount()+"条回复");
			}
		}else if(i==R.id.tr_book_three_container01||i==R.id.tr_book_three_container02||i==R.id.tr_book_three_container03){
			//书籍封面 》 同类推荐
			if(v.getTag()instanceof Bean_Book){
				Bean_Book book=(Bean_Book)v.getTag();
				if(book!=null){
				Wf_IntentManager.openBookInfo(getActivity(), 1,book.getNovelid(),book.getBookname());
				}
			}
		} else if (i == R.id.tr_to_bookchapter) {
			String json=FastJsonHelper.createJsonString(mBook);		
		    Wf_IntentManager.openBookCataloges(getActivity(), mBookId,json,"目录");
		} else if (i == R.id.tr_to_newchapter) {
			try {
				if(!WL_Reader.instance.isFinishing()){
					WL_Reader.instance.finish();  
				}
			} catch (Exception e) {
			}
		    Bean_Chapter tag = (Bean_Chapter) v.getTag();
			Wf_BookReaderUtils.openBooks(getActivity(), mBookId,String.valueOf(tag.getChapterid()));
		}else if(i==R.id.wl_info_discount_lin){
			if(!mLoginCheck.checkLogin()){
				return ;
			}
	        // Whole-book purchase needs a login; the actual request is made in discountDialog's
	        // commit.
	        if(!discountDialog.isShowing()){
	        	discountDialog.show();
			}
		}
		
		
	}
	@Override
	public void init(Intent intent) {
		// A missing id leaves mBookId null, and onCreateOk then closes the activity.
		super.init(intent);
		try {
			mBookId = intent.getStringExtra("key_bookid");
			isInnerInfo=intent.getBooleanExtra("key_bookinnerinfo", false);
		} catch (Exception e) {
		}
	}
	//-------------------------------------------------
	public void onEventMainThread(OnCommentSucess event) {
		onRefresh();
	}
	public void onEventMainThread(SupportSucess event) {//-----点赞成功--------------------
		// Updates the header row's view (type 1) in place instead of reloading the page.
		Obtain_ViewBookInfo obtain=(Obtain_ViewBookInfo)adapter.getViewObtain(1);
		obtain.addSupport();//-----点赞
	}
	public void onEventMainThread(YPAndHBSucess event) {
		Obtain_ViewBookInfo obtain=(Obtain_ViewBookInfo)adapter.getViewObtain(1);
		obtain.addNum(event);
	}
	public void onEventMainThread(BuySucess event) {//
		// Updates the discount row's view (type 8) after a purchase.
		Obtain_ViewDiscountItem obtain=(Obtain_ViewDiscountItem)adapter.getViewObtain(8);
		obtain.buy();;
	}
	public void onEventMainThread(EventBookInfoUi event) {//
		// Answers the event posted in onResult when the book id changes, re-reading the local
		// record for the new id.
		UiChange();
	}
}
