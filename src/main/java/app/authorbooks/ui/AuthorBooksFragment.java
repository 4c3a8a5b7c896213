/*
 * Lists the signed-in user's author books. Each data request sends an AuthorBooksRequest for the
 * user's openid. parseData turns the returned BookList into adapter rows and, on a background
 * thread, copies each book into AuthorBookDao. A row tap opens the book, while the row's more
 * button opens a popup whose three actions act on the book held in selectbook. The popup is built
 * in initView, which must run before showPopup or dismiss.
 */
package app.authorbooks.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.framework.core.app.AppContext;
import app.authorbooks.db.AuthorBookDao;
import app.reader.authorbooks.item.AuthorBookItem;
import app.reader.authorbooks.request.AuthorBooksRequest;
import app.reader.page.nav.PageNavigator;
import app.res.ColorRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.userprefs.UserPrefs;
import app.reader.util.display.DensityUtil;
import app.widget.statusbar.StatusBarHelper;
import lib.core.ui.base.Nomal_Activity;
import util.common.ToastUtils;
import lib.list.core.adapter.BaseListAdapter;
import lib.list.core.adapter.MultiTypeAdapter;
import app.net.http.RequestDispatcher;
import lib.list.core.net.callback.ResponseCallback;

public class AuthorBooksFragment extends Nomal_Activity<Base_Bean> {
	public MultiTypeAdapter<Base_Bean> adapter;
	
	public View popView;
	public PopupWindow popupWindow;
	 
	public StatusBarHelper immersionBar; 
	@Override
	public BaseListAdapter<Base_Bean> createAdapter() {
		adapter=new MultiTypeAdapter<Base_Bean>(getActivity());
		// Every row uses view type 0, drawn by AuthorBookItem with this screen passed in.
		adapter.registerItemType(0, new AuthorBookItem(this));
		return adapter;
	}

	@Override
	public void clearData() {
		adapter.clear();
	}

	@Override
	public void requestData(int page, ResponseCallback callback) {
		// Ignores page and callback; each call sends the same request built from the current
		// user's openid.
		RequestDispatcher.execute(new AuthorBooksRequest(UserPrefs.getInstance().getUser().getOpenid(), this));
	}

	@Override
	public void showData(List<Base_Bean> list) {
		adapter.addData(list);
	}

	@Override
	public List<Base_Bean> parseData(Wf_BaseBean base) {
		// Assumes the response is a ListBean.BookList; the results are copied into a new list so
		// the Bean_Book elements can be returned as Base_Bean.
		ListBean.BookList userbooks=(ListBean.BookList) base;
		List<Base_Bean> booklist = new ArrayList<Base_Bean>();
		booklist.addAll(userbooks.getResult());

		saveBooksInBackground(userbooks.getResult());

		return booklist;
	}

	public final void saveBooksInBackground(final List<Bean_Book> books) {
		// Starts one new thread per parsed response and saves each book in turn; a failing book
		// only makes saveFromBean return false, and the loop goes on.
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (Bean_Book book : books) {
					AuthorBookDao.saveFromBean(book);
				}
			}
		}).start();
	}

	
	@Override
	public void initView() {
		super.initView();
		View layout = inflateView(LayoutRes.ac_productions_layout);
		navContainer.addView(layout);
		navContainer.findViewById(IdRes.zz_nav_right_iv).setOnClickListener(this);
		super.navContainer.setVisibility(View.VISIBLE);
		
		popView = LayoutInflater.from(getActivity()).inflate(LayoutRes.ac_book_pop,null);
		
		popupWindow = new PopupWindow(popView, DensityUtil.dpToPx(AppContext.get(), 93),DensityUtil.dpToPx(AppContext.get(), 140)); 
		// PopupWindow needs a background drawable on older Android versions to close on outside
		// touches.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null,"")); 
		
		 popView.findViewById(IdRes.ac_pop_continue).setOnClickListener(this);
		 popView.findViewById(IdRes.ac_pop_info).setOnClickListener(this);
		 popView.findViewById(IdRes.ac_pop_order).setOnClickListener(this);
		 
		 immersionBar=StatusBarHelper.with(this); 
	    	immersionBar.fitsSystemWindows(true);
	    	immersionBar.keyboardEnable(false);
	    	immersionBar.statusBarDarkFont(true); 
	    	immersionBar.statusBarColor(ColorRes.WHITE);
	    	immersionBar.init();
	}

	public void dismiss(){
		popupWindow.dismiss();
	}
	
	public void showPopup(View view){
		popupWindow.showAsDropDown(view, 0, 0);
		// 使其聚焦
		popupWindow.setFocusable(true);
		// These flags are set after showAsDropDown, and update() below applies them to the window
		// that is already showing.
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}

	/**
	 * The book last picked by a row tap or a more-button tap; the popup actions read it, and it
	 * stays set after they finish.
	 */
	public Bean_Book selectbook;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == IdRes.zz_nav_right_iv) {
			openPage(40);
		}else if(v.getId() ==IdRes.nomal_contain_inner){
			selectbook=(Bean_Book) v.getTag();
			if(selectbook !=null) {
				PageNavigator.openBook(getActivity(), selectbook.getNovelid(), selectbook.getBookname(), selectbook.getIslianzai());
			}
		}else if(v.getId() ==IdRes.aa_rh_more_id){
			if(v.getTag() instanceof Bean_Book) {
				selectbook=(Bean_Book) v.getTag();
				showPopup(v);
			}
		}else if(v.getId() ==IdRes.ac_pop_continue){
				// Only books whose getIslianzai() is 1 open the continue page; any other value, or
				// no selection, shows the finished-book toast instead.
				if(selectbook !=null &&selectbook.getIslianzai()==1) {
					PageNavigator.openBookPage(getActivity(), 37, selectbook.getNovelid(), selectbook.getBookname());
				}else {
					ToastUtils.showImageToast(false, "该书已完结");
				}

			// Each popup action closes the popup whether or not it navigated.
			dismiss();
		}else if(v.getId() ==IdRes.ac_pop_info){
			if(selectbook !=null) {
				PageNavigator.openBookInfo(getActivity(), 1, selectbook.getNovelid(), selectbook.getBookname());
			}
			dismiss();
		}else if(v.getId() ==IdRes.ac_pop_order){
			if(selectbook !=null) {
				PageNavigator.openBookPage(getActivity(), 48, selectbook.getNovelid(), selectbook.getBookname());
			}
			dismiss();
		}

		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the list each time the screen returns to the foreground.
		onRefresh();
	}
	
	
}
