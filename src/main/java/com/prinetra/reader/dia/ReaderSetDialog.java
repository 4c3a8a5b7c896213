/*
 * A full-screen dialog laid over the reader screen. It carries a settings panel, a "more settings"
 * panel, a chapter drawer, a brightness bar and buttons for background, night mode, text size,
 * page-flip style, bullet comments and book actions (like, red packet, ticket, download, comments,
 * book info). The constructor binds every view, registers click ids through regListener and
 * restores saved state from Reader_SetUtils. Clicks are then dispatched by id in onClick. Most
 * changes go to the Reader_Main controller, and several actions dismiss the dialog before opening
 * another screen or popup.
 */
package com.prinetra.reader.dia;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinetra.apt.Obtain_ViewBookChapterReader;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Counts;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.event.SupportSucess;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.fm.popup.GuardPopup;
import com.prinetra.fm.popup.RedPopup;
import com.prinetra.helper.LoginCheck;
import com.prinetra.helper.SendDanmuHelper;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.commont.BookCls;
import com.prinetra.reader.control.Reader_Main;
import com.prinetra.reader.db.BookCover;
import com.prinetra.reader.set.Reader_SetUtils;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.DateAndTime;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.adp.Strong_ListAdapterStp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 阅读器的设置Tip
 * 
 */
public class ReaderSetDialog extends Nomal_Dialog implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Host reader activity: its window takes the brightness changes, its bullet-comment views are
	 * toggled here, and it is the context for every screen and popup opened.
	 */
	WL_Reader mReader;

	View mSetView;

	/**
	 * radioGroup holds the six background buttons and fyRg the page-flip style buttons; both are
	 * only pre-checked from saved settings in the constructor.
	 */
	RadioGroup radioGroup,fyRg;

	View topView, bottomView;
	/**
	 * Last value reported by the brightness bar; it is written to settings only when the user
	 * releases the bar.
	 */
	int progress;

	View mLeft;

	TextView bookname, status;
	TextView chaptersnum;
	DrawerLayout mDrawerLayout;
	ImageView sortImage;
	ListView mChapterList;

	SeekBar mySeekBar;

	ImageView daynightiv,dmImage;
	
	TextView textSize;
	
	View moreSetView;

	
	/**
	 * Reader controller that receives the background, night, text size, current chapter and page
	 * control changes made from this dialog.
	 */
	Reader_Main main;
	/**
	 * The dialog's own copy of the controller's chapter list; the sort button reverses it in place
	 * and refills the adapter from it.
	 */
	List<Nomal_Chapter> chapters;
	/**
	 * True while the drawer shows chapters in their original order; it picks the sort icon and how
	 * the drawer's scroll position is computed.
	 */
	boolean up = true;
	Strong_ListAdapterStp<Nomal_Chapter> adapter;
	Bean_Counts counts;
	Bean_Book book;
	LoginCheck mLoginCheck;
	/*点赞提交时的等待框*/
	Nomal_ProgressDia mSupportProgress;
	
	/**
	 * Passed through unchanged to the download screen.
	 */
	String issingleorder = "0";
	int addYP = 0;
	int addHB = 0;
	public ReaderSetDialog(WL_Reader mReader,Reader_Main main,String issingleorder) {
		super(mReader);
		setContentView(R.layout.tr_reader_set);
		// -1 is MATCH_PARENT for width and height, so the dialog covers the whole reader window.
		getWindow().setLayout(-1, -1);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.main = main;

		this.mReader = mReader;
		this.issingleorder = issingleorder;
		// This field is declared below the constructor without an initializer, so the value set
		// here is kept.
		mSetUtils = Reader_SetUtils.getInstance();

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		mSetView = findViewById(R.id.tr_reader_set_content);
		radioGroup = (RadioGroup) findViewById(R.id.readpage_radigroup);
		fyRg= (RadioGroup) findViewById(R.id.readset_fanye);	
		topView = findViewById(R.id.inner_nav);
		bottomView = findViewById(R.id.book_inner_bottom);

		mLeft = findViewById(R.id.left_drawer);

		bookname = (TextView) findViewById(R.id.nomal_title);
		status = (TextView) findViewById(R.id.nomal_status);
		chaptersnum = (TextView) findViewById(R.id.chapterslength);
		sortImage = (ImageView) findViewById(R.id.chapterlist_sort);
		mChapterList = (ListView) findViewById(R.id.chapter_list);
		mySeekBar = (SeekBar) findViewById(R.id.wf_reader_progress_bar);
		// A maximum of 255 matches the division by 255 in onProgressChanged, so the bar's range
		// maps onto window brightness from 0 to 1.
		mySeekBar.setMax(255);
		mySeekBar.setOnSeekBarChangeListener(this);
		
		daynightiv = (ImageView) findViewById(R.id.aa_reader_daynight_iv);
		dmImage = (ImageView) findViewById(R.id.dm_im);
		textSize = (TextView) findViewById(R.id.aa_reader_set_textsize);
		moreSetView = findViewById(R.id.reader_more_set);

		textSize.setText(main.getSize()+ " ");
		
		// A stored -1 means no saved brightness, and the bar is left alone; otherwise setProgress
		// fires onProgressChanged, which applies the saved level to the reader window straight
		// away.
		if (mSetUtils.getWindowBrightness() != -1)
			mySeekBar.setProgress(mSetUtils.getWindowBrightness());

		// Only ids registered here are routed to onClick below.
		regListener(R.id.tr_reader_set_close);
		
		regListener(R.id.tr_reader_set_reader_txtsizeadd);
		regListener(R.id.tr_reader_set_reader_txtsizedel);
		
		regListener(R.id.tr_reader_bg_01);// bg
		regListener(R.id.tr_reader_bg_02);
		regListener(R.id.tr_reader_bg_03);
		regListener(R.id.tr_reader_bg_04);
		regListener(R.id.tr_reader_bg_05);
		regListener(R.id.tr_reader_bg_06);
		regListener(R.id.tr_reader_mulu);
		regListener(R.id.nomal_set);
		regListener(R.id.zz_nav_left);
		regListener(R.id.zz_nav_shop);

		regListener(R.id.aa_reader_daynight_ll);

		regListener(R.id.aa_read_set_comment);
		regListener(R.id.aa_read_setmore);
		
		regListener(R.id.aa_dm_pop_senddm);
		regListener(R.id.aa_dm_pop_showdm);
		
		regListener(R.id.wl_bookinfo_support);// 点赞
		regListener(R.id.wl_bookinfo_redpack);// 红包
		regListener(R.id.wl_bookinfo_ticket);// 月票
		regListener(R.id.wl_bookifo_loadbook);// 下载
		regListener(R.id.chapterlist_sort);// 反转

		regListener(R.id.tr_reader_set_fangzhen);// 仿真
		regListener(R.id.tr_reader_set_fugai);// 覆盖
		regListener(R.id.tr_reader_set_huadong);// 滑动
		regListener(R.id.wl_read_into_info);// 书籍详情

		// The adapter starts from the controller's list; the sorted copy in chapters is made at
		// the end of the constructor.
		adapter = new Strong_ListAdapterStp<Nomal_Chapter>(new Obtain_ViewBookChapterReader(ReaderSetDialog.this,main), mReader);
	    adapter.addList(main.getChapters());
		mChapterList.setBackgroundColor(Color.WHITE);
		mChapterList.setAdapter(adapter);
		
		mLoginCheck = new LoginCheck(mReader);
		// A converted snapshot of the reader's book; the like flag set after a like request is
		// kept on this object.
		book = BookCover.coverToBeanBook(mReader.nomalBook);
		mSupportProgress = new Nomal_ProgressDia(mReader);
		
		

		bookname.setText(book.getBookname());
		BookCls.getStatus(book.getIslianzai(), status);
		// Shows "共N章", N being the chapter count.
		chaptersnum.setText("共" + main.getChapters().size() + "章");
		// up still holds its initial true here, so the up icon is what gets set.
		if (up)
			sortImage.setImageResource(R.drawable.chapterlist_up);
		else
			sortImage.setImageResource(R.drawable.chapterlist_down);

		// Maps the stored background index 0 to 5 onto its radio button; any other value falls
		// back to the first button.
		int position = R.id.tr_reader_bg_01;
		switch (mSetUtils.getBackGroundPosition()) {
		case 0:
			position = R.id.tr_reader_bg_01;
			break;
		case 1:
			position = R.id.tr_reader_bg_02;
			break;
		case 2:
			position = R.id.tr_reader_bg_03;
			break;
		case 3:
			position = R.id.tr_reader_bg_04;
			break;
		case 4:
			position = R.id.tr_reader_bg_05;
			break;
		case 5:
			position = R.id.tr_reader_bg_06;
			break;

		default:
			break;
		}
		radioGroup.check(position);
		// Style 0 checks the simulation button and every other value checks the cover button, so
		// the slide button is never checked from saved state.
		if(mSetUtils.getFlipStyle() == 0){
			fyRg.check(R.id.tr_reader_set_fangzhen);
		}else{
			fyRg.check(R.id.tr_reader_set_fugai);
		}
		chapters = new ArrayList<Nomal_Chapter>();
		chapters.addAll(main.getChapters());
	}

	/** set **/
	Reader_SetUtils mSetUtils;

	/**
	 * set ui
	 **/
	public void showSet() {
		// Toggles the settings panel; opening it also hides the top and bottom bars, while closing
		// it leaves them hidden.
		if (mSetView.getVisibility() == View.VISIBLE) {
			mSetView.setVisibility(View.GONE);
		} else {
			mSetView.setVisibility(View.VISIBLE);
			topView.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
		}
	}
	
	public void showMoreSet() {
		if (moreSetView.getVisibility() == View.VISIBLE) {
			moreSetView.setVisibility(View.GONE);
		} else {
			moreSetView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * These hide methods only close a panel and are used before opening the drawer or on dismiss.
	 */
	public void hideSet() {
		if (mSetView.getVisibility() == View.VISIBLE) {
			mSetView.setVisibility(View.GONE);
		}
	}
	public void hideMoreSet() {
		if (moreSetView.getVisibility() == View.VISIBLE) {
			moreSetView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each show starts from the same state, with both panels closed and both bars visible, and the
	 * day/night icon refreshed.
	 */
	public void show() {
		super.show();
		mSetView.setVisibility(View.GONE);
		moreSetView.setVisibility(View.GONE);
		topView.setVisibility(View.VISIBLE);
		bottomView.setVisibility(View.VISIBLE);
		
		refUi();
	}
	
	/**
	 * The icon shows the mode a tap would switch to: the day icon in night mode and the moon in
	 * day mode. The battery theme is refreshed in both cases.
	 */
	public void refUi(){
		if(main != null){
			if(main.isNight()){
				daynightiv.setImageResource(R.drawable.day);
				mReader.updateBatteryTheme();
			}else{
				daynightiv.setImageResource(R.drawable.moon);
				mReader.updateBatteryTheme();
			}
		}
	}

	/**
	 * 监听menu键和back键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

		// A repeat count of 0 skips the auto-repeat events of a held key, so one press toggles the
		// drawer once.
		if (keyCode == KeyEvent.KEYCODE_MENU
				&& keyEvent.getRepeatCount() == 0) {
			if (mDrawerLayout.isDrawerOpen(mLeft)) {
				mDrawerLayout.closeDrawers();
			} else {
				hideSet();
				hideMoreSet();
				mDrawerLayout.openDrawer(mLeft);
				if (main.getCurChapter() != null) {
					// With up order the row is the chapter number minus one: if getCurrentChapter
					// returns 5, row 4 is selected.
					if (up)
						mChapterList.setSelection(mReader.getReaderHelper().getCurrentChapter(
										main.getCurChapter()
												.getTid()) - 1);
					else {
						// Reversed order counts from the end: with 100 chapters and a result of 5,
						// row 95 is selected, which is where that chapter sits after reversal.
						if (mReader.getReaderHelper().getChapters() != null) {
							mChapterList.setSelection(mReader.getReaderHelper()
									.getChapters().size()
									- mReader.getReaderHelper()
											.getCurrentChapter(
													main.getCurChapter()
															.getTid()));
						}
					}

				}
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& keyEvent.getRepeatCount() == 0) {
			cancel();
		}
		// True is returned for every key, so the dialog consumes all key events; back cancels only
		// on its first, non-repeated press.
		return true;
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Same drawer toggle and scroll logic as the menu key.
		if(v.getId() == R.id.tr_reader_mulu){
			if (mDrawerLayout.isDrawerOpen(mLeft)) {
				mDrawerLayout.closeDrawers();
			} else {
				hideSet();
				hideMoreSet();
				mDrawerLayout.openDrawer(mLeft);
				if (main.getCurChapter() != null) {
					if (up)
						mChapterList.setSelection(mReader.getReaderHelper().getCurrentChapter(
										main.getCurChapter()
												.getTid()) - 1);
					else {
						if (mReader.getReaderHelper().getChapters() != null) {
							mChapterList.setSelection(mReader.getReaderHelper()
									.getChapters().size()
									- mReader.getReaderHelper()
											.getCurrentChapter(
													main.getCurChapter()
															.getTid()));
						}
					}

				}
			}
		}else if(v.getId() == R.id.zz_nav_left){
			// Closes the dialog and then asks the reader to run its exit handling.
			dismiss();
			mReader.handleExit();
		}else if(v.getId() == R.id.tr_reader_set_close){
			dismiss();
		}else if(v.getId() == R.id.nomal_set){
			showSet();
			hideMoreSet();
		}else if(v.getId() == R.id.chapter_ll ){
			// A row's tag carries its chapter; clicks whose tag is not a chapter do nothing.
			if (v.getTag() instanceof Nomal_Chapter) {
				if (mDrawerLayout.isDrawerOpen(mLeft)) {
					mDrawerLayout.closeDrawers();
				}
				Nomal_Chapter tempObj = (Nomal_Chapter) v.getTag();
				main.setCurChapter(tempObj);
				adapter.notifyDataSetChanged();
				dismiss();
			}
		}// 设置背景
		else if (v.getId() == R.id.tr_reader_bg_01) {
			if (main != null) {
				main.setBackground(0);
			}
		} else if (v.getId() == R.id.tr_reader_bg_02) {
			if (main != null) {
				main.setBackground(1);
			}
		} else if (v.getId() == R.id.tr_reader_bg_03) {
			if (main != null) {
				main.setBackground(2);
			}
		} else if (v.getId() == R.id.tr_reader_bg_04) {
			if (main != null) {
				main.setBackground(3);
			}
		} else if (v.getId() == R.id.tr_reader_bg_05) {
			if (main != null) {
				main.setBackground(4);
			}
		} else if (v.getId() == R.id.tr_reader_bg_06) {
			if (main != null) {
				main.setBackground(5);
			}
		} else if (v.getId() == R.id.aa_reader_daynight_ll) {
			if (main != null) {
				// Flips night mode, then refUi swaps the icon to match.
				if (main.isNight()) {
					main.setNight(false);
				} else {
					main.setNight(true);
				}
				refUi();
			}
		} else if (v.getId() == R.id.tr_reader_set_reader_txtsizeadd) {
			if (main != null) {
				// addSize and delSize return the new size, which is shown as text.
				textSize.setText(main.addSize() + "");
			}
		} else if (v.getId() == R.id.tr_reader_set_reader_txtsizedel) {
			if (main != null) {
				textSize.setText(main.delSize() + "");
			}
		}else if(v.getId() == R.id.aa_dm_pop_showdm){
			// sessionFlag on the reader is the shared on/off state for bullet comments. Off hides
			// the container and stops them; on shows it and starts tanmuView, and the icon
			// follows.
			if(mReader.sessionFlag){
				mReader.sessionFlag = false;
				mReader.tanmuContainer.setVisibility(View.GONE);
				mReader.stopTanmu();
				dmImage.setImageResource(R.drawable.dmclose);
			}else{
				mReader.sessionFlag = true;
				mReader.tanmuContainer.setVisibility(View.VISIBLE);
				mReader.tanmuView.start();
				dmImage.setImageResource(R.drawable.dmopen);
			}
		}
		
		else if(v.getId() == R.id.aa_dm_pop_senddm){
			// Sending needs bullet comments switched on first; otherwise only a toast is shown.
			if(!mReader.sessionFlag){
				ToastUtil.showImageToast(false, "您需要先打开弹幕");
				return;
			}
			if(book != null && main.getCurChapter() != null){
				// This needs a current chapter. Nothing is sent while none is set.
				new SendDanmuHelper(mReader).comment(book,main.getCurChapter().getTid());
			}
		}
		else if(v.getId() == R.id.wl_bookinfo_ticket){
			// Without a login nothing happens. Otherwise the popup is built from a fresh
			// conversion of the reader's book, resizes for the soft keyboard, and the dialog
			// closes once it is shown.
			if(!mLoginCheck.checkLogin()){
				return;
			}
			GuardPopup popup = new GuardPopup(mReader,BookCover.coverToBeanBook(mReader.nomalBook));
			popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 弹窗的输入框
			popup.showPopupWindow();
			dismiss();
		}
		else if(v.getId() == R.id.wl_bookinfo_redpack){
			if(!mLoginCheck.checkLogin()){
				return;
			}
			RedPopup popup = new RedPopup(mReader,BookCover.coverToBeanBook(mReader.nomalBook).getNovelid());
			popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 弹窗的输入框
			popup.showPopupWindow();
			dismiss();
		}
		else if(v.getId() == R.id.wl_bookifo_loadbook){
			
			if(book != null){
				dismiss();
				// The book is passed to the download screen as a JSON string.
				String bookjson = FastJsonHelper.createJsonString(book);
				Wf_IntentManager.openBookLoad(mReader, book.getNovelid(), bookjson, issingleorder);
			}
		}
		else if(v.getId() == R.id.wl_bookinfo_support){
			if(!mLoginCheck.checkLogin()){
				return;
			}
			if(book != null){
				// A book already liked today only shows a toast, and no request is sent.
				if(book.isSupport()){
					ToastUtil.showImageToast(false, "今天已赞过");
					return;
				}
				mSupportProgress.setTitle("正在点赞");
				if(mSupportProgress.isShowing()){
					
					mSupportProgress.show(); 
				}
				// Sends the like with the novel id and the logged-in user's openid; the callback
				// below handles the reply.
				Wf_HttpClient.request(new WL_Encrypt.UseGiftSupport(book.getNovelid(),
						SetUtils.getInstance().getlogin().getOpenid(), new Wf_HttpLinstener() {
							@Override
							public void onResult(Wf_BaseBean res) {
								// On success the book is marked liked, the like is stored with
								// DateAndTime.getTimesnight(), a SupportSucess event is posted and
								// a toast confirms it.
								if (res.isSucess() == true) {
									book.setSupport(true);
									SetUtils.getInstance().setSupport(book.getNovelid(),
											DateAndTime.getTimesnight());
									EventBus.getDefault().post(new SupportSucess());
									ToastUtil.showImageToast(true, "点赞+1");
								} else {
									// Code -502 updates state and posts the event like a success,
									// but shows the server's message; any other failure only shows
									// the message.
									if(res.getWf_code() == -502){
										book.setSupport(true);
										SetUtils.getInstance().setSupport(book.getNovelid(),
												DateAndTime.getTimesnight());
										ToastUtil.showImageToast(false, res.getMessage());
										EventBus.getDefault().post(new SupportSucess());
									}else{
										ToastUtil.showImageToast(false, res.getMessage());
									}
								}
							}
						}));
			}
			
		}
		else if(v.getId() == R.id.aa_read_set_comment){
			// 读者社区
			dismiss();
			// The comment screen gets the reader's novelId plus the book as JSON.
			String bookjson = FastJsonHelper.createJsonString(book);
			Wf_IntentManager.openComments(mReader, mReader.novelId, bookjson, "讨论区");
		}else if(v.getId() == R.id.aa_read_setmore){
			// 更多设置
			showMoreSet();
		}else if(v.getId() == R.id.chapterlist_sort){
			// 排序
			if (up) {
				up = false;
				sortImage.setImageResource(R.drawable.chapterlist_down);
				Collections.reverse(chapters);
				adapter.clear();
				adapter.addList(chapters);
				mChapterList.setAdapter(adapter);

			} else {
				up = true;
				sortImage.setImageResource(R.drawable.chapterlist_up);
				Collections.reverse(chapters);
				adapter.clear();
				adapter.addList(chapters);
				mChapterList.setAdapter(adapter);

			}
		}// 翻页仿真
		else if(v.getId() == R.id.tr_reader_set_fangzhen){
			// The chosen style is stored, the controller's page control is set up again, and the
			// reader is then set once more as the user-operation listener.
			mSetUtils.setFlipStyle(0);
			main.setPageControl();
			main.setOnUserOperListener(mReader);
		}// 翻页覆盖
		else if(v.getId() == R.id.tr_reader_set_fugai){
			mSetUtils.setFlipStyle(1);
			main.setPageControl();
			main.setOnUserOperListener(mReader);
		}// 翻页滑动
		else if(v.getId() == R.id.tr_reader_set_huadong){
			// The slide style only shows a toast; nothing is stored.
			ToastUtil.showImageToast(false, "正在努力开发中……");
		}else if(v.getId() == R.id.wl_read_into_info){
			if(book != null){
				
				dismiss();
				Wf_IntentManager.openBookInfo(mReader, 1, book.getNovelid(), book.getBookname());
			}
		}
	}


	/**
	 * Starts WL_NomalActivity with the sub-activity type index set on the intent, then calls
	 * IntentUtils.startSubActivity on the reader; nothing happens when there is no reader.
	 */
	protected void jumpActivity(int index) {
		if (mReader != null) {
			Intent mIntent = new Intent(mReader, WL_NomalActivity.class);
			IntentUtils.setSubActivityType(mIntent, index);
			mReader.startActivity(mIntent);
			IntentUtils.startSubActivity(mReader);
		}
	}

	

	/**
	 * Closes both panels on dismiss as well, so they are closed the next time the dialog appears.
	 */
	public void dismiss() {
		super.dismiss();
		hideSet();
		hideMoreSet();
		EventBus.getDefault().unregister(this);
	}
			
	/**
	 * Empty override of the base dialog's commit.
	 */
	@Override
	public void commit() {
		
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Brightness is set on the reader's window, not the dialog's, so it stays in effect after
		// the dialog closes.
		Window localWindow = mReader.getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow
				.getAttributes();
		if (progress == -1)
			localLayoutParams.screenBrightness = -1.0f;
		else {
			// Progress 0 is raised to 1, so the screen never goes fully dark: 0 gives 1/255 ≈
			// 0.004, 128 gives ≈ 0.502, 255 gives 1.0. A value of -1 hands brightness back to the
			// system.
			float tempFloat = (progress <= 0 ? 1 : progress) / 255.0F;
			localLayoutParams.screenBrightness = tempFloat;
		}
		localWindow.setAttributes(localLayoutParams);
		this.progress = progress;
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Stores the last value seen in onProgressChanged once the user lets go, so dragging
		// writes settings only once.
		Reader_SetUtils.getInstance().setWindowBrightness(progress);
	}

}
