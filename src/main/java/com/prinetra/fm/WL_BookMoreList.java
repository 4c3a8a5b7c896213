/*
 * A paged book list filtered by category, status, price and sort order, with two copies of the
 * filter bar: one sits at the list top, and a pinned copy appears once the user scrolls. Each
 * choice is kept as a "_N" segment, and loadingBean joins the segments into a tag string for the
 * BookListMore request. Picking a filter updates the summary text, checks the same button in both
 * bars, and refreshes half a second later through mHandler1. When a category is given, the title
 * becomes a toggle for a popup grid of categories, fetched by a ClassifiledInfo request. Picking a
 * category sets CATA and reloads the list.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinetra.adpter.MoreListPopAdapter;
import com.prinetra.apt.Obtain_ViewBookMoreList;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;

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

public class WL_BookMoreList extends LoadingMoreFragment<Base_Bean> {
	View topView;
	View topView2;
	/**
	 * Tag string that is sent as is when no category is set. loadingBean rebuilds it from the
	 * segments below only when CATA is non-empty.
	 */
	String more_tags = "0_0_0_0_0_8";
	String ZT = "_0";
	String COUT = "_0";
	String VIP = "_0";
	String RANK = "_8";
	String CH = "_0";
	/**
	 * An empty CATA means no category, so neither filter bar nor the title popup is set up.
	 */
	String CATA = "";
	Button button1; // 全本
	Button button2; // 连载
	Button button3; // 免费
	Button button4; // 付费

	public WL_BookMoreList() {
		super();
	}

	LinearLayout lv2;
	TextView filtrateTv2;
	private TextView mFooterText;
	View mLoadCompContent;
	String str1 = "不限";
	String str2 = "不限";
	String str3 = "人气";

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		topView = getView(R.layout.aa_bookmore_top);
		topView2 = getView(R.layout.aa_bookmore_top2);
		// find reads views from both bars, so both bars must be inflated first.
		find();
		if (!CATA.equals("")) {
			// A failed cast or lookup is swallowed, so both filter bars are still added.
			try {
				WL_NomalActivity act = (WL_NomalActivity) getActivity();
				act.showSearch();
				act.findViewById(R.id.zz_nav_topcenter).setOnClickListener(this);
				tv = (TextView) act.findViewById(R.id.zz_nav_title);
				tv.setTextColor(0xff4A9BED);
				down = (ImageView) act.findViewById(R.id.aa_nav_down);
				down.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
			mTopLayout.addView(topView);
			mContainTopLayout.addView(topView2);
		}
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			int oldVisibleItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// While the first two positions are on screen, the in-list bar shows and the
				// pinned copy hides. Past that point the pinned copy shows, and any change of
				// first row collapses its options into the summary line. Tapping the summary while
				// resting on row 3 therefore keeps it open until the user scrolls to another row.
				if (firstVisibleItem < 2) {
					mContainTopLayout.setVisibility(View.GONE);
					mTopLayout.setVisibility(View.VISIBLE);
				} else {
					mContainTopLayout.setVisibility(View.VISIBLE);
					mTopLayout.setVisibility(View.GONE);
					if (firstVisibleItem != oldVisibleItem) {
						lv2.setVisibility(View.GONE);
						filtrateTv2.setVisibility(View.VISIBLE);
					}
				}
				// Remembered so that the next call can tell whether the first visible row changed.
				oldVisibleItem = firstVisibleItem;
			}
		});
		// With the default values this reads "已选：不限，不限，人气".
		filtrateTv2.setText("已选：" + str1 + "，" + str2 + "，" + str3);
		mListView.setBackgroundColor(0xfff5f5f5);
		// Turns the arrow 180° about its own centre. fillAfter keeps the final angle, and the down
		// animation undoes the up one.
		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateDownAnim.setFillAfter(true);
		// Popup content is built now, but the PopupWindow itself is only created once the category
		// list arrives.
		view1 = LayoutInflater.from(getActivity()).inflate(R.layout.pop_gridview, null);
		gridView = (GridView) view1.findViewById(R.id.pop_gridview);
		view1.findViewById(R.id.pop_blank).setOnClickListener(this);
		// The category list is requested once here, and requestClassList handles the reply.
		Wf_HttpClient.request(new WL_ListRequest.ClassifiledInfo(requestClassList));

	}

	@Override
	public void hideLoading() {
		super.hideLoading();
		mContainTopLayout.setVisibility(View.GONE);
	}

	@Override
	public void showSomething() {
		super.showSomething();
		mContainTopLayout.setVisibility(View.VISIBLE);
		lv2.setVisibility(View.VISIBLE);
		filtrateTv2.setVisibility(View.GONE);
		noResultIv.setImageResource(R.drawable.nodata);
		setNoresultTxt("没有符合的哦");
		noResultLl.setVisibility(View.VISIBLE);
		noResultTxt2.setText("书城");
		noResultTxt3.setText("去");
		noResultTxt4.setText("转转");
		noResult.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					((WL_NomalActivity)getActivity()).goBookJingxuan();
				} catch (Exception e) {
					ToastUtil.showToast("出了点小故障，请重试");
				}
			}
		});
	}

	GridView gridView;
	private PopupWindow popupWindow;

	/**
	 * 显示窗口
	 */
	public void showAsDropDown(View v) {
		// Focus and outside-touch are set after the window is shown, and update() applies them to
		// the open window.
		popupWindow.showAsDropDown(v, 0, 0);

		// 获得焦点
		popupWindow.setFocusable(true);
		// 点击空白处时，隐藏掉pop窗口
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}

	/**
	 * True while the popup is open and the arrow points up. The overridden dismiss resets it.
	 */
	boolean isUp = false;
	View view1;
	MoreListPopAdapter gridAdapter;

	List<Bean_Book> books;

	List<Bean_Book> parseBeanBooklist(String json) {
		return FastJsonHelper.getListObject(json, Bean_Book.class);
	}

	private final int ROTATE_ANIM_DURATION = 180;
	private Animation mRotateUpAnim;

	private Animation mRotateDownAnim;
	Wf_HttpLinstener requestClassList = new Wf_HttpLinstener() {

		@Override
		public void onResult(Wf_BaseBean baseBean) {
			// On failure nothing is set and books stays null, so the next title tap requests the
			// list again.
			if (baseBean.isSucess()) {
				List<Bean_BookShopV1> beanS = ((ListBean.BookShop) baseBean).getResult();
				books = new ArrayList<Bean_Book>();
				int position = 0;
				// Each entry's data field holds a JSON array of categories, and all of them are
				// merged into one list.
				for (int i = 0; i < beanS.size(); i++) {
					String json = beanS.get(i).getData();
					List<Bean_Book> books1 = parseBeanBooklist(json);
					books.addAll(books1);
				}
				// 定位当前分类在列表中的位置
				for (int i = 0; i < books.size(); i++) {
					if (books.get(i).getClassid().equals(CATA)) {
						position = i;
						break;
					}
				}
				gridAdapter = new MoreListPopAdapter(getActivity(), books, position);
				gridView.setAdapter(gridAdapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// This position is the tapped grid cell, not the outer matched index.
						gridAdapter.changeState(position);
						CATA = books.get(position).getClassid();
						bindTitle(books.get(position).getClassname());
						// loadingBean rebuilds more_tags from the new CATA, so the reload fetches
						// the new category.
						onRefresh();
						mListView.setSelection(0);
						popupWindow.dismiss();
					}
				});
				// Every dismiss call, whether from pop_blank, a title tap or an item pick, runs
				// this override, so the arrow and isUp stay in step.
				popupWindow = new PopupWindow(view1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) {
					@Override
					public void dismiss() {
						super.dismiss();
						isUp = false;
						down.startAnimation(mRotateDownAnim);
					}
				};
				// A background is set because PopupWindow needs one for outside touches and the
				// back key to dismiss it on older platform versions.
				popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void loadingBean(int page, Wf_HttpLinstener requestListener) {

		if (!CATA.equals("")) {
			// Segments are joined in the order CATA, COUT, CH, VIP, ZT, RANK. For example, CATA
			// "12" with VIP "_1" and ZT "_2" gives "12_0_0_1_2_8", which has five underscores, so
			// the pattern does not match and the string is sent whole. CATA "3_1" gives
			// "3_1_0_0_1_2_8", with six underscores and a one-digit end, so it is cut to
			// "3_1_0_0_1_2". RANK "_16" ends in two digits and is never cut.
			more_tags = CATA + COUT + CH + VIP + ZT + RANK;
			if (more_tags.matches("([0-9]*_){6}[0-9]"))
				more_tags = more_tags.substring(0, more_tags.lastIndexOf("_"));
		}
		Wf_HttpClient.request(new WL_ListRequest.BookListMore(more_tags, page, requestListener));
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean baaseBean) {
		ListBean.BookList beans = (ListBean.BookList) baaseBean;
		List<Base_Bean> beansList = new ArrayList<Base_Bean>();
		// 解析bean From Server
		if (beans.getResult() == null || beans.getResult().size() == 0) {
			// An empty page sets the page total to the current page, while a non-empty page sets
			// it to Integer.MAX_VALUE, so the total stays open until a page comes back empty.
			setPageTotal(getmCurPage());
			// The "no more" footer is added only once, whatever the number of empty pages.
			if (mBottomLayout.getChildCount() == 0) {
				mLoadCompContent = LayoutInflater.from(getContext()).inflate(R.layout.wf_loading_more, null);
				mFooterText = (TextView) mLoadCompContent.findViewById(R.id.xlistview_footer_loadcomp);
				mFooterText.setVisibility(View.VISIBLE);
				mFooterText.setText("没有更多了...");
				mBottomLayout.addView(mLoadCompContent);
			}

		} else {
			beansList.addAll(beans.getResult());
			setPageTotal(Integer.MAX_VALUE);
		}
		return beansList;
	}

	@Override
	public void clearAdapter() {
		// Relies on getAdapter having created the adapter.
		adapter.clear();
	}

	@Override
	public void onAddBean(List<Base_Bean> beans) {
		adapter.addList(beans);
	}

	Strong_ListAdapterMTpyetp<Base_Bean> adapter;

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		adapter.addViewObtains(0, new Obtain_ViewBookMoreList(this));
		return adapter;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both bars use the same ids, so a filter tap from either bar lands here. Each branch sets
		// one segment and its label, then calls laterfresh.
		if (v.getId() == R.id.nomal_contain_inner) {
			if (v.getTag() instanceof Bean_Book) {
				Bean_Book bean = (Bean_Book) v.getTag();
				if (bean != null)
					Wf_IntentManager.openBookInfo(getActivity(), 1, bean.getNovelid(), bean.getBookname());
			}
		} else if (v.getId() == R.id.cata_zt_wait) {
			// ZT codes: "_1" 连载, "_2" 全本, "_0" 不限. VIP codes: "_1" 免费, "_2" 付费, "_0" 不限.
			ZT = "_1";
			str1 = "连载";
			laterfresh(v.getId());
		} else if (v.getId() == R.id.cata_zt_over) {
			ZT = "_2";
			str1 = "全本";
			laterfresh(v.getId());
		} else if (v.getId() == R.id.cata_zt_no) {
			ZT = "_0";
			str1 = "不限";
			laterfresh(v.getId());
		} else if (v.getId() == R.id.cata_vip_no) {
			VIP = "_1";
			str2 = "免费";
			laterfresh(v.getId());
		} else if (v.getId() == R.id.cata_vip_yes) {
			VIP = "_2";
			str2 = "付费";
			laterfresh(v.getId());
		} else if (v.getId() == R.id.cata_vip_buxian) {
			VIP = "_0";
			str2 = "不限";
			laterfresh(v.getId());
		} else if (v.getId() == R.id.aa_catage_rank_ll2) {
			// RANK codes: "_8" 人气, "_5" 点击, "_1" 字数, "_16" 月票, "_2" 更新.
			RANK = "_5";
			str3 = "点击";
			laterfresh(v.getId());
		} else if (v.getId() == R.id.aa_catage_rank_ll1) {
			RANK = "_8";
			str3 = "人气";
			laterfresh(v.getId());
		} else if (v.getId() == R.id.aa_catage_rank_ll3) {
			RANK = "_1";
			str3 = "字数";
			laterfresh(v.getId());
		} else if (v.getId() == R.id.aa_catage_rank_ll4) {
			RANK = "_16";
			str3 = "月票";
			laterfresh(v.getId());
		} else if (v.getId() == R.id.aa_catage_rank_ll5) {
			RANK = "_2";
			str3 = "更新";
			laterfresh(v.getId());
		} else if (v.getId() == R.id.filtrate_selection_tv) {
			// Tapping the summary line expands the options in the pinned bar.
			if (lv2.getVisibility() == View.GONE) {
				lv2.setVisibility(View.VISIBLE);
				filtrateTv2.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.zz_nav_topcenter) {
			// books is null until the category list has loaded, so the tap shows a toast and asks
			// again instead of opening the popup.
			if (books == null) {
				ToastUtil.showImageToast(false, "拉取失败，请重试");
				Wf_HttpClient.request(new WL_ListRequest.ClassifiledInfo(requestClassList));
				return;
			}
			if (isUp) {
				popupWindow.dismiss();
			} else {
				isUp = true;
				showAsDropDown(v);
				down.startAnimation(mRotateUpAnim);
			}

		} else if (v.getId() == R.id.pop_blank) {
			popupWindow.dismiss();
		}

	}

	/**
	 * The handler takes the looper of the thread that creates the fragment. Message 0 reloads the
	 * list and scrolls back to the top.
	 */
	Handler mHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				onRefresh();
				mListView.setSelection(0);
			}
		}

	};

	public void laterfresh(int id) {
		// The clicked id is checked in both bars so the two copies show the same choice. The view
		// with that id must be a RadioButton.
		filtrateTv2.setText("已选：" + str1 + "，" + str2 + "，" + str3);
		((RadioButton) topView.findViewById(id)).setChecked(true);
		((RadioButton) topView2.findViewById(id)).setChecked(true);

		// Each call waits 500 ms on its own thread and then posts message 0, so every tap
		// schedules its own refresh.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
					Message msg = new Message();
					msg.what = 0;
					mHandler1.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	@Override
	public void init(Intent intent) {
		super.init(intent);
		// key_more_tags sets a category, which turns on the filter UI. key_mores_tags supplies a
		// full tag string, and because CATA stays empty, that string is sent without being
		// rebuilt.
		if (intent.getExtras().containsKey("key_more_tags")) {
			CATA = intent.getStringExtra("key_more_tags");
		} else if (intent.getExtras().containsKey("key_mores_tags")) {
			more_tags = intent.getStringExtra("key_mores_tags");
			if (more_tags.matches("([0-9]*_){6}[0-9]"))
				more_tags = more_tags.substring(0, more_tags.lastIndexOf("_"));
		}
	}

	TextView tv;
	ImageView down;

	/**
	 * Sets this fragment as the click listener for every filter control in both bars. The button
	 * fields point only to the topView copies.
	 */
	public void find() {

		button1 = (Button) topView.findViewById(R.id.cata_zt_over);
		button1.setOnClickListener(this);
		button2 = (Button) topView.findViewById(R.id.cata_zt_wait);
		button2.setOnClickListener(this);
		button3 = (Button) topView.findViewById(R.id.cata_vip_no);
		button3.setOnClickListener(this);
		button4 = (Button) topView.findViewById(R.id.cata_vip_yes);
		button4.setOnClickListener(this);
		topView.findViewById(R.id.aa_catage_rank_ll1).setOnClickListener(this);
		topView.findViewById(R.id.aa_catage_rank_ll2).setOnClickListener(this);
		topView.findViewById(R.id.aa_catage_rank_ll3).setOnClickListener(this);
		topView.findViewById(R.id.aa_catage_rank_ll4).setOnClickListener(this);
		topView.findViewById(R.id.aa_catage_rank_ll5).setOnClickListener(this);
		topView.findViewById(R.id.cata_zt_no).setOnClickListener(this);
		topView.findViewById(R.id.cata_vip_buxian).setOnClickListener(this);

		lv2 = (LinearLayout) topView2.findViewById(R.id.filtrate_lv);
		filtrateTv2 = (TextView) topView2.findViewById(R.id.filtrate_selection_tv);
		filtrateTv2.setOnClickListener(this);
		topView2.findViewById(R.id.cata_zt_over).setOnClickListener(this);
		topView2.findViewById(R.id.cata_zt_wait).setOnClickListener(this);
		topView2.findViewById(R.id.cata_vip_no).setOnClickListener(this);
		topView2.findViewById(R.id.cata_vip_yes).setOnClickListener(this);
		topView2.findViewById(R.id.aa_catage_rank_ll1).setOnClickListener(this);
		topView2.findViewById(R.id.aa_catage_rank_ll2).setOnClickListener(this);
		topView2.findViewById(R.id.aa_catage_rank_ll3).setOnClickListener(this);
		topView2.findViewById(R.id.aa_catage_rank_ll4).setOnClickListener(this);
		topView2.findViewById(R.id.aa_catage_rank_ll5).setOnClickListener(this);
		topView2.findViewById(R.id.cata_zt_no).setOnClickListener(this);
		topView2.findViewById(R.id.cata_vip_buxian).setOnClickListener(this);
	}

}
