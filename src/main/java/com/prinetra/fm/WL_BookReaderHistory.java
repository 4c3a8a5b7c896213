/*
 * Shows the user's reading history as a list and gives each row a popup menu with four actions:
 * add to shelf, delete, share and book info. loadingBean makes no request. It hands the base class
 * a locally built bean, and parseGameBean then fills the rows from BookDb history records.
 * onCreateOk builds the popup and the clear-all dialog. For a logged-in user it also asks the
 * server for the last-read book and, on success, adds a "continue reading" header. checkBook sends
 * the ids of every stored book to an update request and flags books with newer chapters. All
 * clicks go to onClick, where a row's "more" button saves its book in mBook for the popup actions
 * that follow.
 */
package com.prinetra.fm;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.apt.Obtain_ViewBookReadHistory;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.db.BookCover;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.utils.Wf_BookReaderUtils;
import com.prinetra.reader.utils.Wf_DimesUtils;
import com.prinetra.reader.wrap.ReaderChapterProvider;
import com.prinetra.set.SetUtils;
import com.prinetra.shared.ShareDialog;
import com.prinetra.utils.ProgressUtill;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.PoppyViewHelper;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_BookReaderHistory extends LoadingMoreFragment<Base_Bean> {

	/**
	 * Created in getAdapter, and clearAdapter, onAddBean and the delete paths all assume that has
	 * already happened.
	 */
	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	PoppyViewHelper pHelper;
	/**
	 * Optional helper; onResume binds it to the list only when it is non-null.
	 */
	public void init(PoppyViewHelper pHelper) {
		this.pHelper = pHelper;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		// The cast only works when the host is a WL_NomalActivity; any exception is caught so the
		// rest of setup still runs.
		try {
			((WL_NomalActivity) getActivity()).showDelete();
		} catch (Exception e) {
		}
		mGameListView.setBackgroundColor(Color.WHITE);
		// The popup layout is inflated once and reused for every row; its 93 by 140 dp size is
		// converted to pixels.
		view1 = LayoutInflater.from(getActivity()).inflate(R.layout.aa_readhis_pop, null);
		popupWindow = new PopupWindow(view1, Wf_DimesUtils.dip2px(CommontUtil.getGlobeContext(), 93.0F),
				Wf_DimesUtils.dip2px(CommontUtil.getGlobeContext(), 140.0F));
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		// All four popup items and the navigation bar's right icon are routed to this fragment's
		// onClick.
		view1.findViewById(R.id.aa_rh_pop_bf).setOnClickListener(this);
		view1.findViewById(R.id.aa_rh_pop_dele).setOnClickListener(this);
		view1.findViewById(R.id.aa_rh_pop_share).setOnClickListener(this);
		view1.findViewById(R.id.aa_rh_pop_info).setOnClickListener(this);
		getActivity().findViewById(R.id.zz_nav_right_iv).setOnClickListener(this);  
		// The header is built now but added to mContainTopLayout only after a successful last-read
		// response.
		netbookView=getView(R.layout.wl_sysread_history);
		tv=(TextView) netbookView.findViewById(R.id.wl_history_read_pos);
		innerView=netbookView.findViewById(R.id.wl_history_inner);
		innerView.setOnClickListener(this);
		if(SetUtils.getInstance().isLogin()){
			// Keyed by the logged-in user's openid; logged-out users get no header.
			Wf_HttpClient.request(new WL_Encrypt.User_LastRead(SetUtils.getInstance().getlogin().getOpenid(), new Wf_HttpLinstener() {

				@Override
				public void onResult(Wf_BaseBean resbean) {
					 if(resbean.isSucess()){
						 
						 Bean_Book result =  ((ListBean.BookResult)resbean).getResult();
						 tv.setText("继续阅读：您上次读到《"+result.getBookname()+"》 "+result.getTitle());
						 // The book is kept as the header's tag so the wl_history_inner click can
						 // reopen it at its chapter.
						 innerView.setTag(result);
						 mContainTopLayout.addView(netbookView);
					 }
				}
			}));
		}
		delAllDia = new Nomal_Dialog(getActivity()) {

			@Override
			public void commit() {
				ArrayList<String> ids = new ArrayList<String>();
				List<Nomal_Book> list = BookDb.getAllNomalHistoryBooks();
				if (list != null)
					for (Nomal_Book nomal_Book : list) {
						if(nomal_Book!=null){
							// A book that is also on the shelf (book_self 1) keeps its record with
							// the history flag cleared. Any other book is deleted and its id
							// collected. For example, three history books with one shelved leave
							// two ids.
							if(nomal_Book.getBook_self() ==1){
								nomal_Book.setBook_history(0);
								BookDb.insertNomalBook(nomal_Book);
								continue;
							}
							BookDb.delNomalBook(nomal_Book);
							String id = "" + nomal_Book.getBookid();
							ids.add(id);
						}
							
					}
				// Chapter contents for all collected ids are removed in a single call after the
				// loop.
				ReaderChapterProvider.delBooksContents(ids);
				adapter.clear();
				notifyDataSetChanged();
				// The adapter is emptied first, then onRefresh rebuilds the rows from the
				// database, which now has no history entries.
				onRefresh();
			}

		};
		delAllDia.setTitle("是否清空阅读记录？");
		checkBook();
	}

	View view1;
	private PopupWindow popupWindow;
	Nomal_Dialog delAllDia;
	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * The first resume only clears this flag, since onCreateOk already calls checkBook. Later
	 * resumes reload the history and check updates again, so changes made elsewhere appear.
	 */
	boolean isFirst = true;

	@Override
	public void onResume() {
		super.onResume();
		if (pHelper != null)
			pHelper.bindPoppyViewOnListView(mGameListView, null);
		if (isFirst) {
			isFirst = false;
		} else {
			onRefresh();
			checkBook();
		}
		
		// ShareDialog.dialog is static; if it is null or fails, the exception is ignored.
		try {
			if(ShareDialog.dialog.isShowing())
				ProgressUtill.safeCloseDialog(ShareDialog.dialog);
		} catch (Exception e) {
		}
	}

	@Override
	public void loadingBean(int index, Wf_HttpLinstener listener) {
		// Instead of a request, the listener gets a bean with code 1 and page size 1; the index is
		// not used.
		Base_Bean bean = new Base_Bean();
		bean.setCode(1);
		bean.setWf_pagesize(1);
		listener.onResult(bean);
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean resbean) {
		List<Base_Bean> list = new ArrayList<Base_Bean>();
		List<Nomal_Book> books = BookDb.getAllNomalHistoryBooks();
		if (books != null) {
			for (Nomal_Book nb : books) {
				Bean_Book b = BookCover.coverToBeanBook(nb);
				if (b != null)
					list.add(b);
			}
		}

		return list;
	}

	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	@Override
	public void onAddBean(List<Base_Bean> books) {
		adapter.addList(books);

	}

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		Obtain_ViewBookReadHistory obtain = new Obtain_ViewBookReadHistory(this);
		// Every row uses view type 0, built by Obtain_ViewBookReadHistory, which is given this
		// fragment.
		adapter.addViewObtains(0, obtain);
		return adapter;
	}

	/**
	 * Book picked with a row's "more" button; later popup actions act on it, and it is not cleared
	 * when the popup closes.
	 */
	Bean_Book mBook;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.aa_rh_pop_dele) {
			if (mBook != null) {
				// Same shelf rule as clear-all, but for one book: shelved books lose only the
				// history flag.
				Nomal_Book b = BookDb.getNomal_Book(mBook.getNovelid());
				
				if (b != null) {
					if(b.getBook_self()==1){
						b.setBook_history(0);
						BookDb.insertNomalBook(b);
					}else{
						BookDb.delNomalBook(b);
						ReaderChapterProvider.delBookContent("" + b.getBookid());
					}
				}
				// The row is removed from the adapter even when no database record was found.
				adapter.remove(mBook);
				notifyDataSetChanged();
				onRefresh();
			}
			dismiss();
		} else if (v.getId() == R.id.aa_rh_more_id || v.getId() == R.id.aa_rh_more_av) {
			if (v.getTag() instanceof Bean_Book) {
				mBook = (Bean_Book) v.getTag();
				// The popup anchors to the aa_rh_more_id view looked up within v, whichever of the
				// two ids was clicked.
				showAsDropDown(v.findViewById(R.id.aa_rh_more_id));
			}
		} else if (v.getId() == R.id.aa_rh_pop_bf) {
			// The book is added only when it is not already on the shelf; the else branch shows
			// the "already on shelf" toast.
			if (mBook != null && !BookDb.isExsitSelf(mBook.getNovelid())) {
				Nomal_Book b = BookDb.getNomal_Book(mBook.getNovelid());
				b.setBook_self(1);
				BookDb.insertNomalBook(b);
				ToastUtil.showImageToast(true, "加入书架成功");
			}else{
				ToastUtil.showImageToast(false, "已在书架");
			}
			dismiss();
		} else if (v.getId() == R.id.aa_rh_pop_info) {
			if (mBook != null) {
				Wf_IntentManager.openBookInfo(getActivity(), 1, mBook.getNovelid(), mBook.getBookname());
			}
			dismiss();
		} else if (v.getId() == R.id.aa_rh_pop_share) {
			try {
				// Any exception from building or showing the share dialog becomes a toast.
				new ShareDialog(getActivity(),mBook,ShareDialog.ShareType.SHARE_VIDEO).show();
			} catch (Exception e) {
				ToastUtil.showImageToast(false, "您的分享暂时无法使用哟");
			}
			dismiss();
		} else if (v.getId() == R.id.zz_nav_right_iv) {
			// Checked so a second tap does not show the dialog twice.
			if (!delAllDia.isShowing())
				delAllDia.show();
		} else if (v.getId() == R.id.nomal_contain_inner) {

			if (v.getTag() instanceof Bean_Book) {
				Bean_Book b = (Bean_Book) v.getTag();
				if (b != null) {
					Nomal_Book n = BookDb.getNomal_Book(b.getNovelid());
					// A saved chapter id resumes reading there; otherwise the reader opens with an
					// empty chapter id.
					if (n != null && !n.getRead_tid().isEmpty()) {
						Wf_BookReaderUtils.openBooks(getActivity(), b.getNovelid(), n.getRead_tid());
					} else
						Wf_BookReaderUtils.openBooks(getActivity(), b.getNovelid(), "");
				}
			}

		}else if (v.getId() == R.id.wl_history_inner) {
			// The server's last-read chapter overwrites the local read_tid, and the position is
			// reset to 0 so that chapter opens from its start.
			Bean_Book b=(Bean_Book) v.getTag();
			if(b!=null){
				Nomal_Book n = BookDb.getNomal_Book(b.getNovelid());
				if(n!=null){
					n.setRead_tid(b.getChapterid());//记录下章节id
					n.setRead_position(0);
					BookDb.insertNomalBook(n);
					Wf_BookReaderUtils.openBooks(getActivity(), b.getNovelid(), n.getRead_tid());
				}else{
					Wf_BookReaderUtils.openBooks(getActivity(), b.getNovelid(), b.getChapterid());
				}
			}
		}

	}

	public void showAsDropDown(View parent) {

		// Focus and outside-touch are set after showing, so update() is called to apply them to
		// the open popup.
		popupWindow.showAsDropDown(parent, 0, 0);
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}

	@Override
	public String getNoDateString() {
		return "您还没有阅读记录，点我看看吧";
	}
	@Override
	public void clickNoResult() {
		// Tapping the empty-list message opens the book library list with argument "0".
		Wf_IntentManager.openMoreBookList(getActivity(), "书库", "0");
	}

	View innerView,netbookView;
	TextView tv;
	
	/**
	 * Builds a comma-joined id list; ids 12 and 34 give "12,34,". A comma is appended even when
	 * conversion returns null. The request is skipped only when no books are stored.
	 */
	public void checkBook(){
		List<Nomal_Book> list=BookDb.getAllNomalBooks();
		StringBuilder sb=new StringBuilder();
		if (list != null) {
			for (Nomal_Book nb : list) {
				Bean_Book b = BookCover.coverToBeanBook(nb);
				if (b != null)
					sb.append(b.getNovelid());
				sb.append(",");
			}
		}
		if(!TextUtils.isEmpty(sb.toString()))
			Wf_HttpClient.request(new WL_ListRequest.BookUpdateList(new Wf_HttpLinstener() {
				
				@Override
				public void onResult(Wf_BaseBean resbean) {
					if(resbean.isSucess()){
						List<Bean_Book> list=((ListBean.BookList)resbean).getResult();
						for (int i = 0; list!=null&&i < list.size(); i++) {
							Bean_Book book=list.get(i);
							if(book!=null){
								Nomal_Book nb=BookDb.getNomal_Book(book.getNovelid());
								// Only books stored locally and whose server chapter time is later
								// than the saved updatetime get the new time and the update flag.
								if(nb!=null&&nb.getUpdatetime()<book.getLastchaptertime()){
									nb.setUpdatetime(book.getLastchaptertime());
									nb.setHasupdata(true);
									BookDb.insertNomalBook(nb);
								}
							}
						}
					}
				}
			}, sb.toString()));
		
	}
}
