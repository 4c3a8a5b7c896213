/*
 * Shows a page describing three VIP privileges as switchable tabs, plus up to three recommended
 * books. The intent extra read in init picks which tab onCreateOk selects first, and tapping a tab
 * header re-renders the shared header, description and highlight views. Book data comes from two
 * chained requests: the ranking list, then the monthly book list of its first ranking, whose
 * result fills mList and the three book slots. mList stays null until that second response
 * succeeds, so book taps before then do nothing.
 */
package com.prinetra.fm.me;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_Rank;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;

import java.util.List;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_Vip_Desc extends NomalFm {

	private ImageLoader mImageLoader;
	/**
	 * Compared against "ONE", "TWO" and "THREE" in onCreateOk; any other value selects no tab, so
	 * the views keep their inflated state until a header is tapped.
	 */
	private String mIdentification;
	private ImageView  mIcon;
	private TextView   mTitle;
	private TextView   mName;
	private TextView   nText;
	
	/**
	 * Shown only on the first tab; mlTwo is shown only on the second, and the third tab hides
	 * both.
	 */
	private ImageView  mlOne;
	
	private RelativeLayout   mlTwo;
	
	private ImageView  mImageOne;
	private ImageView  mImageTwo;
	private ImageView  mImageThree;
	private TextView   mTextOne;
	private TextView   mTextTwo;
	private TextView   mTextThree;
	
	private LinearLayout  mBookOne;
	private LinearLayout  mBookTwo;
	private LinearLayout  mBookThree;
	
	private ImageView  mBookImageOne;
	private ImageView  mBookImageTwo;
	private ImageView  mBookImageThree;
	
	private TextView   mBookNameOne;
	private TextView   mBookNameTwo;
	private TextView   mBookNameThree;
	
	/**
	 * Written by bookListListener and read by openBook using the same slot order, so index 0 is
	 * always the first visible book slot's data.
	 */
	private List<Bean_Book> mList;
	
	@Override
	public int getLayout() {
		return R.layout.tr_fm_vip_desc;
	}
	
	@Override
	public void init(Intent data) {
		super.init(data);
		// Must run before onCreateOk, which reads this value to choose the starting tab.
		mIdentification  = data.getStringExtra("KEY_VIP_DESC");
	}
	
	@Override
	public void onCreateOk() {
		super.onCreateOk();
		
		bindTitle("皇冠VIP特权");
		
		mImageLoader = ImageLoader.getInstance();
		
		regListener(R.id.personal_vip_desc_one);
		regListener(R.id.personal_vip_desc_two);
		regListener(R.id.personal_vip_desc_three);
		regListener(R.id.personal_vip_desc_buy);
		regListener(R.id.personal_vip_desc_book_one);
		regListener(R.id.personal_vip_desc_book_two);
		regListener(R.id.personal_vip_desc_book_three);
		
		mIcon      = (ImageView) findViewById(R.id.personal_vip_desc_icon);
		mTitle     = (TextView)  findViewById(R.id.personal_vip_desc_title);
		mName      = (TextView)  findViewById(R.id.personal_vip_desc_name);
		nText      = (TextView)  findViewById(R.id.personal_vip_desc_text);
		
		mlOne      = (ImageView) findViewById(R.id.personal_vip_desc_l_one);
		mlTwo      = (RelativeLayout)  findViewById(R.id.personal_vip_desc_l_two);
		
		mImageOne   = (ImageView)  findViewById(R.id.personal_vip_desc_image_one);
		mImageTwo   = (ImageView)  findViewById(R.id.personal_vip_desc_image_two);
		mImageThree = (ImageView)  findViewById(R.id.personal_vip_desc_image_three);
		
		mTextOne   = (TextView)  findViewById(R.id.personal_vip_desc_text_one);
		mTextTwo   = (TextView)  findViewById(R.id.personal_vip_desc_text_two);
		mTextThree = (TextView)  findViewById(R.id.personal_vip_desc_text_three);
		
		mBookOne   = (LinearLayout) findViewById(R.id.personal_vip_desc_book_one);
		mBookTwo   = (LinearLayout) findViewById(R.id.personal_vip_desc_book_two);
		mBookThree = (LinearLayout) findViewById(R.id.personal_vip_desc_book_three);
		
		mBookImageOne   = (ImageView) findViewById(R.id.personal_vip_desc_book_one_image);
		mBookImageTwo   = (ImageView) findViewById(R.id.personal_vip_desc_book_two_image);
		mBookImageThree = (ImageView) findViewById(R.id.personal_vip_desc_book_three_image);
		
		mBookNameOne   = (TextView) findViewById(R.id.personal_vip_desc_book_one_name);
		mBookNameTwo   = (TextView) findViewById(R.id.personal_vip_desc_book_two_name);
		mBookNameThree = (TextView) findViewById(R.id.personal_vip_desc_book_three_name);
		
		// Sent before a tab is chosen; the callbacks only touch the book slot views, so their
		// timing does not interfere with theOne, theTwo or theThree.
		initData();
		
		if (mIdentification.equals("ONE")) {
			theOne();
		}else if (mIdentification.equals("TWO")) {
			theTwo();
		}else if (mIdentification.equals("THREE")) {
			theThree();
		}
		
	}
	
	// Loads the ranking list, then requests the books of the first ranking's monthly list
	Wf_HttpLinstener rankBookListListener = new Wf_HttpLinstener() {

		@Override
		public void onResult(Wf_BaseBean bean) {
			if (bean.isSucess()) {
				
				// Takes the first entry of the response, whose data field is a JSON string that
				// FastJsonHelper parses into the ranking list.
				String rankResult = ((Bean_HomeList)((ListBean.BookHomeList)bean).getResult().get(0)).getData();
				List<Bean_Rank> listRank = FastJsonHelper.getListObject(rankResult,Bean_Rank.class);
				
				// Only the first ranking's monthly URL is used, so the recommended books always
				// come from that single list.
				Wf_HttpClient.request(new WL_ListRequest.RankingBookList(bookListListener, listRank.get(0).getMonthurl()));
				
			} else {
				// Both branches show the same toast, so the message does not change with
				// connectivity; the second request is never sent on failure.
				if (!NetworkUtils.getInstance(getContext()).isConnectInternet()) {
					ToastUtil.showImageToast(false, "网络异常，请检查网络");
				} else {
					ToastUtil.showImageToast(false, "网络异常，请检查网络");
				}
			}
			
		}
	};
	
	
	Wf_HttpLinstener bookListListener = new Wf_HttpLinstener() {

		@Override
		public void onResult(Wf_BaseBean bean) {
			
			if (bean.isSucess()) {
				
				String bookResult = ((Bean_HomeList)((ListBean.BookHomeList)bean).getResult().get(0)).getData();
				
				// Replaces any earlier list; openBook reads from this field by index.
				mList = FastJsonHelper.getListObject(bookResult,Bean_Book.class);
				
				// A slot whose book name is empty is hidden rather than left blank, and nothing in
				// this code makes it visible again.
				if (!TextUtils.isEmpty(mList.get(0).getBookname())) {
					mImageLoader.displayImage(mList.get(0).getImage(), mBookImageOne);
					mBookNameOne.setText(mList.get(0).getBookname());
				}else {
					mBookOne.setVisibility(View.GONE);
				}
					
				if (!TextUtils.isEmpty(mList.get(1).getBookname())) {
					mImageLoader.displayImage(mList.get(1).getImage(), mBookImageTwo);
					mBookNameTwo.setText(mList.get(1).getBookname());
				}else {
					mBookTwo.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(mList.get(2).getBookname())) {
					mImageLoader.displayImage(mList.get(2).getImage(), mBookImageThree);
					mBookNameThree.setText(mList.get(2).getBookname());
				}else {
					mBookThree.setVisibility(View.GONE);
				}
				
			} else {
				if (!NetworkUtils.getInstance(getContext()).isConnectInternet()) {
					ToastUtil.showImageToast(false, "网络异常，请检查网络");
				} else {
					ToastUtil.showImageToast(false, "网络异常，请检查网络");
				}
			}
			
		}
	};
	
	
	private void initData() {
		Wf_HttpClient.request(new WL_ListRequest.RankingList(rankBookListListener));
	}
	
	
	/**
	 * Each tab method uses the same highlight scheme: the selected tab's label gets size 18 and
	 * colour #A6745B, the other two get size 16 and #81848A, and only the matching image indicator
	 * is visible.
	 */
	public void theOne() {
		mlOne.setVisibility(View.VISIBLE);
		mlTwo.setVisibility(View.GONE);
		
		mImageLoader.displayImage("drawable://"+R.drawable.personal_vip_crown, mIcon);
		
		mTitle.setText("尊贵身份");
		
		mName.setText("VIP标识亮起来");
		
		nText.setText("您尊贵的粉瓣儿VIP身份标识将出现在粉瓣儿APP、粉瓣儿微信站、粉瓣儿M站，全方位彰显尊贵身份。");
		
		mImageOne.setVisibility(View.VISIBLE);
		mImageTwo.setVisibility(View.GONE);
		mImageThree.setVisibility(View.GONE);
		
		mTextOne.setTextSize(18);
		mTextOne.setTextColor(Color.parseColor("#A6745B"));
		
		mTextTwo.setTextSize(16);
		mTextTwo.setTextColor(Color.parseColor("#81848A"));
		
		mTextThree.setTextSize(16);
		mTextThree.setTextColor(Color.parseColor("#81848A"));
		
	}
	
	/**
	 * Same scheme as theOne with the second tab highlighted and mlTwo shown instead of mlOne.
	 */
	public void theTwo() {
		
		mlOne.setVisibility(View.GONE);
		mlTwo.setVisibility(View.VISIBLE);
		
		mImageLoader.displayImage("drawable://"+R.drawable.personal_vip_crown, mIcon);
		
		mTitle.setText("全场免费");
		
		mName.setText("独家精品随心看");
		
		nText.setText("总裁豪门、穿越架空、女强重生、废柴逆袭等等....，海量精品小说会员任意看。");
		
		mImageOne.setVisibility(View.GONE);
		mImageTwo.setVisibility(View.VISIBLE);
		mImageThree.setVisibility(View.GONE);
		
		mTextOne.setTextSize(16);
		mTextOne.setTextColor(Color.parseColor("#81848A"));
		
		mTextTwo.setTextSize(18);
		mTextTwo.setTextColor(Color.parseColor("#A6745B"));
		
		mTextThree.setTextSize(16);
		mTextThree.setTextColor(Color.parseColor("#81848A"));
		
	}
	
	/**
	 * Same scheme with the third tab highlighted; unlike the other tabs it hides both mlOne and
	 * mlTwo.
	 */
	public void theThree() {
		
		mlOne.setVisibility(View.GONE);
		mlTwo.setVisibility(View.GONE);
		
		mImageLoader.displayImage("drawable://"+R.drawable.personal_vip_crown, mIcon);
		
		mTitle.setText("送守护票");
		
		mName.setText("给作者大大打call");
		
		nText.setText("每开通1次包月可获赠5张守护票，守护票获取后仅当月有效。");
		
		mImageOne.setVisibility(View.GONE);
		mImageTwo.setVisibility(View.GONE);
		mImageThree.setVisibility(View.VISIBLE);
		
		mTextOne.setTextSize(16);
		mTextOne.setTextColor(Color.parseColor("#81848A"));
		
		mTextTwo.setTextSize(16);
		mTextTwo.setTextColor(Color.parseColor("#81848A"));
		
		mTextThree.setTextSize(18);
		mTextThree.setTextColor(Color.parseColor("#A6745B"));
		
	}
	
	
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first, and the checks below then act only on this
		// page's own view ids.
		super.onClick(v);
		
		int id = v.getId();
		
		// Each tab header calls the same method onCreateOk uses for the intent extra, so opening
		// the page on a tab and tapping it show the same result.
		if (id == R.id.personal_vip_desc_one) {
			theOne();
		}else if (id == R.id.personal_vip_desc_two) {
			theTwo();
		}else if (id == R.id.personal_vip_desc_three) {
			theThree();
		}else if (id == R.id.personal_vip_desc_book_one) {
			openBook(0);
		}else if (id == R.id.personal_vip_desc_book_two) {
			openBook(1);
		}else if (id == R.id.personal_vip_desc_book_three) {
			openBook(2);
		}else if (id == R.id.personal_vip_desc_buy) {
			// The buy button only closes the hosting activity; no purchase step happens here.
			getActivity().finish();
		}
		
	}
	
	/**
	 * The index matches the slot order set in bookListListener (0, 1, 2); a tap before the book
	 * list response has filled mList is ignored.
	 */
	private void openBook(int index) {
		if (mList == null) {
			return;
		}
		// Passes the fixed value 1 together with the chosen book's novel id and name; an index
		// beyond the parsed list would fail in get.
		Wf_IntentManager.openBookInfo(getActivity(),1,mList.get(index).getNovelid(),mList.get(index).getBookname());
	}
	
	
	
}
