/*
 * Shows a book's info page: a header with ticket, red-packet and support counts and a button for
 * each, followed by a list of recommended books. init reads the book and its class from the
 * intent, and onCreateOk builds the header from that book. getAdapter registers one item view for
 * each of TAB_TWO and TAB_THREE. loadingBean sends the request, parseGameBean turns the reply into
 * tab items tagged with those types, and onAddBean appends them. EventBus events raise the header
 * counts after a vote, red packet or support, and onClick handles every button.
 */
package com.prinetra.reader;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.apt.Obtain_ViewContinueSame;
import com.prinetra.apt.Obtain_ViewContiueZhubian;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.Bean_Counts;
import com.prinetra.commont.bean.Bean_ShopTab;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.event.SupportSucess;
import com.prinetra.event.YPAndHBSucess;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.fm.popup.GuardPopup;
import com.prinetra.fm.popup.RedPopup;
import com.prinetra.helper.LoginCheck;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.commont.BookCls;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.DateAndTime;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_ContinueRead extends LoadingMoreFragment<Base_Bean>{

	private static final int IMAGEJUMP = 1;
	/**
	 * TAB_TWO and TAB_THREE are view-type keys: parseGameBean sets them on tab items and
	 * getAdapter maps each one to its item view, so both places must use the same values.
	 */
	private static final int TAB_TWO = 2;
	private static final int TAB_THREE = 3;
	/**
	 * Book lists taken from the last parsed tabs; the shuffle buttons in onClick reorder these
	 * lists before refreshing.
	 */
	List<Bean_Book> twobooks;
	List<Bean_Book> zbbooks;
	Strong_ListAdapterMTpyetp<Base_Bean>adapter;
	public static final String TYPE_TAB = "tab";
	/**
	 * Book class from the intent. A value of "1" or "2" selects which extra tab parseGameBean
	 * shows, and the field stays "1" until init runs.
	 */
	String bookClassfy="1";
	Bean_Book bean_book;
	TextView redpacketTv;
	ImageView mTicketImage;
	TextView mTicketName;
	TextView ticketTv;
	TextView supportTv;
	TextView supportState;
	ImageView supportImage;
	LoginCheck mLoginCheck;
	/**
	 * Base counts parsed from the book in onCreateOk; the event handlers add to these values
	 * rather than changing them.
	 */
	Bean_Counts counts;
	Nomal_ProgressDia mSupportProgress;
	/**
	 * Running totals of tickets and red packets added by YPAndHBSucess events since this fragment
	 * was created.
	 */
	int addYP=0;
	int addHB=0;
	@Override
	public void onCreateOk() {
		// The header views are found and wired before super.onCreateOk() runs; the three buttons
		// route their clicks to onClick.
		View view = getView(R.layout.wf_continue_top);
		mTopLayout.addView(view);
		bookStatus = (TextView) mTopLayout.findViewById(R.id.nomal_status);
		mTopLayout.findViewById(R.id.wl_bookinfo_support).setOnClickListener(this);
		mTopLayout.findViewById(R.id.wl_bookinfo_redpack).setOnClickListener(this);
		mTopLayout.findViewById(R.id.wl_bookinfo_ticket).setOnClickListener(this);
		ticketTv=(TextView) mTopLayout.findViewById(R.id.wl_bookifo_ticket_tv);
		redpacketTv=(TextView) mTopLayout.findViewById(R.id.wl_bookifo_repack_tv);
		supportTv=(TextView) mTopLayout.findViewById(R.id.wl_bookifo_support_tv);

		supportState=(TextView) mTopLayout.findViewById(R.id.bookinfo_support_tv);
		supportImage=(ImageView) mTopLayout.findViewById(R.id.bookinfo_support_im);
		mTicketName = (TextView) mTopLayout.findViewById(R.id.wl_bookinfo_ticket_name_);
		mTicketImage = (ImageView) mTopLayout.findViewById(R.id.wl_bookinfo_ticket_image_);

		// A boolean resource picks one of two labels and images for the ticket button.
		if(getActivity().getResources().getBoolean(R.bool.globel_fenbaner)){
			mTicketName.setText("守护票");
			mTicketImage.setImageResource(R.drawable.booktickets);
		}else{
			mTicketName.setText("投月票");
			mTicketImage.setImageResource(R.drawable.bookticket);
		}
		// Counts are parsed only when the book carries a non-empty counts string; otherwise counts
		// stays null and these texts are not set here.
		if(bean_book!=null&&!bean_book.getNovelcounts().isEmpty()){
			counts = FastJsonHelper.getObject(bean_book.getNovelcounts(), Bean_Counts.class);
			ticketTv.setText(BookCls.getBigNum(counts.getAllyuepiao())+"票");
			redpacketTv.setText(BookCls.getBigNum(counts.getAllredpack())+"个红包");
			supportTv.setText(BookCls.getBigNum(counts.getAllsupport())+"人赞过");
            // The stored support time is in seconds and is compared with the current time in
            // seconds. For example, a stored value of 2000 with a current time of 1500 marks the
            // book as supported, so the supported text and image are shown.
            if(SetUtils.getInstance().getSupport(bean_book.getNovelid())>(int)(System.currentTimeMillis()/1000)){
               bean_book.setSupport(true);
            }
			if(bean_book.isSupport()){
				supportState.setText("已赞");
				supportImage.setImageResource(R.drawable.bookliked);
			}
		}

		// A null book also takes the else branch and gets the second status text.
		if(bean_book!=null&&bean_book.getIslianzai()==1){
			bookStatus.setText("未完待续……");
		}else{
			bookStatus.setText("剧终。");
		}
		super.onCreateOk();
		mGameListView.setBackgroundColor(0xffffffff);
		mLoginCheck = new LoginCheck(getActivity());
		mSupportProgress = new Nomal_ProgressDia(getActivity());
	}
	@Override
	public boolean isShowComp() {
		return false;
	}

	/**
	 * EventBus delivers this on the main thread. The totals accumulate, so a base of 10 tickets
	 * after events adding 2 and then 3 shows getBigNum(15).
	 */
	public void onEventMainThread(YPAndHBSucess result) {
		addHB+=result.getAddHB();
		addYP+=result.getAddYP();
		ticketTv.setText(BookCls.getBigNum(counts.getAllyuepiao()+addYP)+"票");
		redpacketTv.setText(BookCls.getBigNum(counts.getAllredpack()+addHB)+"个红包");

	}

	/**
	 * Always shows the base count plus one, so repeated events do not keep adding. This fragment
	 * posts the event itself after a support request succeeds.
	 */
	public void onEventMainThread(SupportSucess result) {
		if(counts!=null){
			supportTv.setText(BookCls.getBigNum(counts.getAllsupport()+1)+"人赞过");
		}
	}
	@Override
	public void loadingBean(int page, Wf_HttpLinstener linstener) {
		// The page number is not passed on, so each call sends the same continue-list request.
		Wf_HttpClient.request(new WL_ListRequest.BookContinue(linstener));
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean baseBean) {
		List<Base_Bean>arraylist=new ArrayList<Base_Bean>();

		// The reply is cast to ListBean.BookShop. Only entries whose type is "tab" and whose data
		// is non-empty are used.
		ListBean.BookShop shopBean = (ListBean.BookShop)baseBean;
		List<Bean_BookShopV1> result = shopBean.getResult();
		for (int i = 0; i < result.size(); i++) {
			Bean_BookShopV1 bean = result.get(i);
			if (TYPE_TAB.equals(bean.getType())&&!TextUtils.isEmpty(bean.getData())) {
				List<Bean_ShopTab> parseListBean = parseBeanBookShopTab(bean.getData());
				// Class "1" takes tab 1 and class "2" takes tab 2 as a TAB_TWO item, so the parsed
				// list needs that many tabs; any other class adds no TAB_TWO item. For example,
				// class "2" with tabs A, B, C yields C as TAB_TWO followed by A as TAB_THREE.
				if(bookClassfy.equals("1")){
					Bean_ShopTab bean_ShopTab=parseListBean.get(1);
					twobooks=bean_ShopTab.getData();

					Bean_ShopTab tab=new Bean_ShopTab();
					tab.setData(twobooks);
					tab.setName(bean_ShopTab.getName());
					tab.setMore(bean_ShopTab.getMore());
					tab.setWf_type(TAB_TWO);
					arraylist.add(tab);
				}else if(bookClassfy.equals("2")){
					Bean_ShopTab bean_ShopTab=parseListBean.get(2);
					twobooks=bean_ShopTab.getData();
					Bean_ShopTab tab=new Bean_ShopTab();
					tab.setData(twobooks);
					tab.setName(bean_ShopTab.getName());
					tab.setMore(bean_ShopTab.getMore());
					tab.setWf_type(TAB_TWO);
					arraylist.add(tab);
				}
				// Tab 0 is added after the class tab in every matching entry as a TAB_THREE item.
				// If several entries match, twobooks and zbbooks keep the lists from the last one.
				Bean_ShopTab bean_ShopTab=parseListBean.get(0);
				zbbooks=bean_ShopTab.getData();

				Bean_ShopTab z_tab=new Bean_ShopTab();
				z_tab.setData(zbbooks);
				z_tab.setName(bean_ShopTab.getName());
				z_tab.setMore(bean_ShopTab.getMore());
				z_tab.setWf_type(TAB_THREE);
				arraylist.add(z_tab);
			}
		}
		return arraylist;
	}


	List<Bean_Book> parseBeanBooklist(String json) {
		return FastJsonHelper.getListObject(json, Bean_Book.class);	
	}


	List<Bean_ShopTab> parseBeanBookShopTab(String json) {
		return FastJsonHelper.getListObject(json, Bean_ShopTab.class);	
	}
	@Override
	public void clearAdapter() {
		// adapter stays null until getAdapter runs, so this is the only adapter call here that
		// checks for null.
		if(adapter!=null){
			adapter.clear();
		}
	}

	@Override
	public void onAddBean(List<Base_Bean> bean) {	
		// Relies on getAdapter having already created adapter.
		adapter.addList(bean); 
	}
	private static final int THREEIMAGE = 0;
	TextView bookStatus;

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		// Each call builds a new adapter and replaces the field, so clearAdapter and onAddBean act
		// on the latest adapter.
		adapter=new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		adapter.addViewObtains(TAB_THREE, new Obtain_ViewContiueZhubian(this));//主编推荐
		adapter.addViewObtains(TAB_TWO, new Obtain_ViewContinueSame(this));

		return adapter;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both item containers carry their Bean_Book in the view tag; its id and name are passed
		// to the book-info screen.
		if(v.getId()==R.id.nomal_contain_inner||v.getId()==R.id.nomal_contain_inner_01){	
			if(v.getTag() instanceof Bean_Book ){
				Bean_Book tag=(Bean_Book) v.getTag();
				if(tag!=null){
					Wf_IntentManager.openBookInfo(getActivity(), 1, tag.getNovelid(), tag.getBookname());
				}
			}
		}else if(v.getId()==R.id.samebookstwo){
			// Shuffling the stored list and refreshing reorders the shown books without sending a
			// new request.
			Collections.shuffle(twobooks);
			notifyDataSetChanged();
		}else if(v.getId()==R.id.inner_more_novel){
			Collections.shuffle(zbbooks);
			notifyDataSetChanged();
		}else if(v.getId() == R.id.wl_bookinfo_ticket){
			// The ticket and red-packet popups open only after the login check passes. The
			// red-packet branch reads the book id directly, so it needs bean_book to be set.
			if (!mLoginCheck.checkLogin()) {
				return;
			}

			GuardPopup guardPopup = new GuardPopup(getActivity(), bean_book);
			guardPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			guardPopup.showPopupWindow();
		}else if(v.getId() == R.id.wl_bookinfo_redpack){
			if (!mLoginCheck.checkLogin()) {
				return;
			}
			RedPopup  redPopup=new RedPopup(getActivity(),bean_book.getNovelid());
			redPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			redPopup.showPopupWindow();
		}else if(v.getId() == R.id.wl_bookinfo_support){
			// The checks run in order before any request is sent: a book must be present, then the
			// user must be logged in, then the book must not already be marked supported.
			if (bean_book == null) {
                ToastUtil.showImageToast(false, "点赞失败，请重试");
                return;
            }
            if (!mLoginCheck.checkLogin()) {
                return;
            }

            if (bean_book.isSupport()) {
                ToastUtil.showImageToast(false, "今天已赞过");
                return;
            }

            mSupportProgress.setTitle("正在点赞");
            if (mSupportProgress.isShowing()) {
                mSupportProgress.show();
            }
            // Sends the book id together with the logged-in user's openid.
            Wf_HttpClient.request(new WL_Encrypt.UseGiftSupport(bean_book.getNovelid(), SetUtils.getInstance().getlogin().getOpenid(), new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean wf_baseBean) {
					// Both success and code -502 mark the book supported, store the time from
					// getTimesnight() for the check in onCreateOk, and post SupportSucess so the
					// count shows one more. They also switch the support text and image, and
					// differ only in the toast shown.
					if (wf_baseBean.isSucess()) {
						bean_book.setSupport(true);
						SetUtils.getInstance().setSupport(bean_book.getNovelid(), DateAndTime.getTimesnight());
						EventBus.getDefault().post(new SupportSucess());
						ToastUtil.showImageToast(true, "点赞+1");
						supportState.setText("已赞");
						supportImage.setImageResource(R.drawable.bookliked);
					} else if (wf_baseBean.getWf_code() == -502) {
						bean_book.setSupport(true);
						SetUtils.getInstance().setSupport(bean_book.getNovelid(), DateAndTime.getTimesnight());
						ToastUtil.showImageToast(false, "今天已赞过");
						EventBus.getDefault().post(new SupportSucess());
						supportState.setText("已赞");
						supportImage.setImageResource(R.drawable.bookliked);
					} else {
						ToastUtil.showImageToast(false, "点赞失败，请重试");
					}
                }
            }));
		}
	}
	@Override
	public void init(Intent intent) {
		super.init(intent);
		// The intent must carry a Bean_Book under "key_nomalbook", because its class is read on
		// the next line.
		bean_book = (Bean_Book) intent.getSerializableExtra("key_nomalbook");
		bookClassfy=bean_book.getNovelclass();
	}
	/**
	 * Returns -1 when the first book has the later update time, which puts it first; equal or
	 * earlier times return 0.
	 */
	private class SortByTime implements Comparator {
		public int compare(Object o1, Object o2) {	
			Nomal_Book s1 = (Nomal_Book) o1;
			Nomal_Book s2 = (Nomal_Book) o2;
			if(s1.getUpdatetime()>s2.getUpdatetime()){
				return -1;
			}else{
				return 0;
			}

		}
	}
}
