/*
 * Shows a ranking screen: one list of rank categories and, beside it, the books of the selected
 * category. onCreateOk requests the category list, and onResult (this fragment is the listener)
 * parses it and fills rv1. onResult then loads the first category's monthly books through
 * bookListLinstener. Two fields hold the selection: index is the chosen category and index1 is the
 * chosen board, 0 for monthly and 1 for all-time. Tab clicks and category taps use them to pick
 * the URL for the book list. The loading and no-result views swap visibility with rankView, and
 * tapping the no-result view retries the whole load.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinetra.adpter.RankBookListAdapter;
import com.prinetra.adpter.RankListAdapter;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_Rank;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_Rank extends NomalFm implements Wf_HttpLinstener {

	RecyclerView rv1,rv2;
	RankListAdapter rankAdapter;

	/**
	 * Both start at 0, matching the first book request, which uses the monthly URL of category 0.
	 */
	int index=0, index1=0;

	/**
	 * Stays null until a successful, non-empty parse, so tab clicks made before the data loads
	 * send no request.
	 */
	List<Bean_Rank> ranklist;
	
	RankBookListAdapter rankBookAdapter;

	AVLoadingIndicatorView avi;
	View loadingContent, noResult;
	TextView noResultTxt;
	
	RadioButton zhouTv,ybTv,zbTv;
	View rankView;
	
	int listPostion = 0;
	
	@Override
	public int getLayout() {
		return R.layout.wl_rank_layout;
	}
	
	@Override
	public void init(Intent intent) {
		super.init(intent);
		// Falls back to 0 when the intent has no such extra.
		listPostion = intent.getIntExtra("key_rankpostion", 0);
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		bindTitle("排行");
		findViewById(R.id.aa_class_topview).setVisibility(View.GONE);
		initView();
		showLoading();
		// showLoading runs first so rankView is hidden until onResult calls hideLoading.
		Wf_HttpClient.request(new WL_ListRequest.RankingList(this));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.wl_id_rank_yuebang) {
			// index1 is updated before the request so later category taps keep using the monthly
			// board.
			index1 = 0;
			// Fake bold marks the active tab; both tabs are set on every click so only one is bold
			// at a time.
			ybTv.getPaint().setFakeBoldText(true);
			zbTv.getPaint().setFakeBoldText(false);
			if (ranklist != null)
					Wf_HttpClient.request(new WL_ListRequest.RankingBookList(
							bookListLinstener, ranklist.get(index).getMonthurl()));

		} else if (v.getId() == R.id.wl_id_rank_zongbang) {
			index1 = 1;
			ybTv.getPaint().setFakeBoldText(false);
			zbTv.getPaint().setFakeBoldText(true);
			if (ranklist != null)
					Wf_HttpClient.request(new WL_ListRequest.RankingBookList(
							bookListLinstener, ranklist.get(index).getAllurl()));

		} else if (v.getId() == R.id.zz_quanzi_noresult) {
			// Retry path: the loading view is shown again and the whole category list is requested
			// anew.
			hideNoResult();
			showLoading();
			Wf_HttpClient.request(new WL_ListRequest.RankingList(this));

		}
	}

	private void initView() {
		rv1 = (RecyclerView) findViewById(R.id.wl_id_rank_list);
		rv2 = (RecyclerView) findViewById(R.id.wl_id_rank_booklist);
		// A RecyclerView shows nothing without a layout manager, so both lists get a vertical
		// LinearLayoutManager before any adapter is set.
		rv1.setLayoutManager(new LinearLayoutManager(getActivity()));
		rv2.setLayoutManager(new LinearLayoutManager(getActivity()));
		avi = (AVLoadingIndicatorView) findViewById(R.id.nomal_loading_img);
		loadingContent = findViewById(R.id.nomal_loadingcontent);
		noResult = findViewById(R.id.zz_quanzi_noresult);
		noResult.setOnClickListener(this);
		noResultTxt = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);

		zhouTv = (RadioButton) findViewById(R.id.wl_id_rank_zhoubang);
		ybTv = (RadioButton) findViewById(R.id.wl_id_rank_yuebang);
		zbTv = (RadioButton) findViewById(R.id.wl_id_rank_zongbang);
		ybTv.setOnClickListener(this);
		zbTv.setOnClickListener(this);
		rankView = findViewById(R.id.wl_id_rank);
		
		// The initial bold state matches index1 = 0, the monthly board.
		ybTv.getPaint().setFakeBoldText(true);
		zbTv.getPaint().setFakeBoldText(false);
		
	}

	public void showLoading() {
		loadingContent.setVisibility(View.VISIBLE);
		avi.show();
		rankView.setVisibility(View.GONE);

	}

	public void hideLoading() {
		loadingContent.setVisibility(View.GONE);
		avi.hide();
		rankView.setVisibility(View.VISIBLE);
	}

	public void showNoResult() {
		noResult.setVisibility(View.VISIBLE);
		rankView.setVisibility(View.GONE);
	}

	public void hideNoResult() {
		noResult.setVisibility(View.GONE);
		rankView.setVisibility(View.VISIBLE);
	}

	public void setNoresultTxt(String txt) {
		noResultTxt.setText(txt);
	}

	@Override
	public void onResult(Wf_BaseBean result) {
		// Runs on every response, so rankView is visible again before either branch; showNoResult
		// then hides it on failure.
		hideLoading();
		// Only the first result entry is used; its data field holds a JSON array of ranks. An
		// empty result list or rank array shows the retry view.
		if (result.isSucess()) {
			ListBean.BookHomeList lb = (ListBean.BookHomeList) result;
			List<Bean_HomeList> lbh = lb.getResult();
			if (lbh == null || lbh.isEmpty()) {
				showNoResult();
				setNoresultTxt("加载失败");
				return;
			}
			Bean_HomeList bh = lbh.get(0);
			String data = bh.getData();
			List<Bean_Rank> parsed = FastJsonHelper.getListObject(data, Bean_Rank.class);
			if (parsed.isEmpty()) {
				showNoResult();
				setNoresultTxt("加载失败");
				return;
			}
			// Assigned only after a non-empty parse, so ranklist.get(0) below and later index
			// lookups never meet an empty list.
			ranklist = parsed;
			rankAdapter = new RankListAdapter(ranklist);
			rankAdapter.setOnItemClickListener(new RankListAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							// For example, tapping position 2 while index1 is 1 highlights row 2
							// and requests ranklist.get(2).getAllurl().
							index = position;
							rankAdapter.setSelect(index);
							rankAdapter.notifyDataSetChanged();
							Wf_HttpClient.request(new WL_ListRequest.RankingBookList(
									bookListLinstener, index1 == 0?ranklist.get(index).getMonthurl():ranklist.get(index).getAllurl()));
						}
					});
			rv1.setAdapter(rankAdapter);
			// The first book list always uses category 0's monthly URL.
			Wf_HttpClient.request(new WL_ListRequest.RankingBookList(bookListLinstener, ranklist.get(0).getMonthurl()));

		} else {
			// Both failure cases show the retry view; only the text differs, depending on whether
			// the device reports an internet connection.
			if (!NetworkUtils.getInstance(getContext()).isConnectInternet()) {
				showNoResult();
				setNoresultTxt("网络异常");
			} else {
				showNoResult();
				setNoresultTxt("加载失败");
			}
		}

	}

	/**
	 * Shared by every book-list request from tabs, category taps and the initial load; each
	 * successful response replaces rv2's adapter.
	 */
	Wf_HttpLinstener bookListLinstener = new Wf_HttpLinstener() {

		@Override
		public void onResult(Wf_BaseBean result) {
			if (result.isSucess()) {
				ListBean.BookHomeList lb = (ListBean.BookHomeList) result;
				List<Bean_HomeList> lbh = lb.getResult();
				// As with the category list, only the first result entry's data is parsed, here as
				// a JSON array of books.
				Bean_HomeList bh = lbh.get(0);
				String data = bh.getData();
				final List<Bean_Book> booklist = FastJsonHelper.getListObject(data,
						Bean_Book.class);
				
				// A new adapter is made per response; booklist is final so the click listener can
				// look up the tapped book.
				rankBookAdapter = new RankBookListAdapter(booklist);
				rankBookAdapter
						.setOnItemClickListener(new RankBookListAdapter.OnRecyclerViewItemClickListener() {
							@Override
							public void onItemClick(View view, int postion) {
								if(booklist.get(postion) != null)
									Wf_IntentManager
													.openBookInfo(
															getActivity(), 1,
															booklist.get(postion)
																	.getNovelid(),
															booklist.get(postion)
																	.getBookname());
							}
						});
				rv2.setAdapter(rankBookAdapter);

			} else {
				// A failed book-list load only shows a toast, leaving the category list and any
				// earlier book list on screen.
				if (!NetworkUtils.getInstance(getContext()).isConnectInternet()) {
					ToastUtil.showImageToast(false, "网络异常，请检查网络");
				} else {
					ToastUtil.showImageToast(false, "加载失败，请重试");
				}
			}
		}
	};

}
