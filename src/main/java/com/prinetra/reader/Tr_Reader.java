/*
 * Runs a full-screen book reader: it resolves a book from the launching intent, fetches book info,
 * the chapter list and chapter text over the network when they are not stored locally, and hands a
 * cached chapter to a background LoadChapterTask. Network replies arrive in onResponse, which
 * saves the data and calls loadReaderContent again until the chosen chapter is stored. VIP
 * chapters need a logged-in user, and refusals show login, VIP or recharge dialogs while
 * pendingReload and pendingTid let onResume retry. A separate danmu layer scrolls text views
 * across randomly chosen free rows, tracked in usedDanmuOffsets.
 */
package com.prinetra.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.base.core.AppContext;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.dialog.ExitConfirmDialog;
import com.prinetra.dialog.TipDialog;
import com.prinetra.main.ActivityStack;
import com.prinetra.main.Tr_NomalActivity;
import com.prinetra.mainapp.AnimIds;
import com.prinetra.mainapp.LayoutIds;
import com.prinetra.mainapp.ViewIds;
import com.prinetra.reader.cache.CacheManager;
import com.prinetra.reader.cache.ChapterStore;
import com.prinetra.reader.chapter.ChapterLoadListener;
import com.prinetra.reader.chapter.ChapterManager;
import com.prinetra.reader.danmu.DanmuData;
import com.prinetra.reader.danmu.DanmuInterpolator;
import com.prinetra.reader.danmu.ScreenUtil;
import com.prinetra.reader.data.BeanConverter;
import com.prinetra.reader.data.BookDao;
import com.prinetra.reader.log.ReaderLog;
import com.prinetra.reader.menu.MenuDialog;
import com.prinetra.reader.model.ChapterItem;
import com.prinetra.reader.model.PageSettings;
import com.prinetra.reader.model.ReaderIntent;
import com.prinetra.reader.page.PageListener;
import com.prinetra.reader.settings.ReaderSettings;
import com.prinetra.reader.ui.BatteryView;
import com.prinetra.reader.ui.ReaderHeaderView;
import com.prinetra.request.BookInfoRequest;
import com.prinetra.request.BookRequest;
import com.prinetra.request.ChapterRequest;
import com.prinetra.request.VipChapterRequest;
import com.prinetra.user.SettingsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.elrivex.mini.utils.ActivityHelper;
import org.elrivex.mini.utils.ConnectivityHelper;
import org.elrivex.mini.utils.ToastUtils;
import org.mivalor.comment.net.NetClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.ResponseListener;

public class Tr_Reader extends FragmentActivity implements PageListener,
		ChapterLoadListener, ResponseListener {

	/**
	 * Holds the most recently created reader; assigned in onCreate.
	 */
	public static Tr_Reader instance = null;

	/**
	 * Taken from the intent and never null, since an empty or missing id becomes ""; it keys every
	 * book and chapter request and the chapter store.
	 */
	public String bookId;
	/**
	 * Null until found in BookDao or built from a BookResult reply, and loadReaderContent chooses
	 * its first step on that.
	 */
	public Nomal_Book book;

	LinearLayout bookContainer;
	ConnectivityHelper connectivity;
	TextView timeText;

	BatteryView batteryView;

	SettingsManager settingsManager;

	// 数据请求
	CacheManager cacheManager;
	/**
	 * Rebuilt in loadReaderContent whenever the book object changes, compared by reference.
	 */
	ChapterManager chapterManager;

	ReaderHeaderView headerView;

	ReaderIntent readerIntent;
	/**
	 * Created with the activity, so posted runnables such as the delayed back handling run on the
	 * main thread.
	 */
	Handler handler = new Handler();

	PageSettings pageSettings;

	public RelativeLayout danmuContainer;

	/**
	 * Zero means not yet measured; addDanmu computes the lane count once from the container height
	 * and then reuses it.
	 */
	private int danmuLanes;
	private int danmuHeight;
	// 当前正在进行的滚动任务列表，每当使用完一个后，index++
	ArrayList<DanmuTask> danmuTasks;
	private DanmuData danmuData;
	DanmuSender danmuSender;
	/**
	 * Position in danmuTasks of the task currently running; stopDanmu advances it so the next
	 * startDanmu uses the task it appends.
	 */
	private int danmuIndex = 0;
	/**
	 * 已经出现过的弹幕行，记录出现过的弹幕的行数偏移
	 */
	public Set<Integer> usedDanmuOffsets = new HashSet<Integer>();

	/**
	 * Chapter requests sent from loadChapter(Nomal_Chapter) report here, while the other requests
	 * report to the activity itself.
	 */
	ResponseListener responseListener = new ChapterResponseListener(this);

	/**
	 * Replaces the current reading target with the one in the intent, refreshes the book's chapter
	 * list when allowed, and then starts the staged load in loadReaderContent.
	 */
	private void handleIntent(Intent intent) {
		ReaderIntent ri = ReaderIntent.parse(intent);

		// A non-null readerIntent means an earlier intent already set up the page cache, so it is
		// released before being reused.
		if (readerIntent != null) {
			releaseCache();
		}

		this.readerIntent = ri;

		bookId = TextUtils.isEmpty(readerIntent.bookId) ? "" : readerIntent.bookId;
		book = BookDao.findBook(bookId);
		// With no stored book, loadReaderContent requests the book info, and loading continues
		// from onResponse.
		if (book == null) {
			loadReaderContent();
			return;
		}

		String tid = readerIntent.getTid();
		// An explicit chapter id in the intent overrides the saved position and starts that
		// chapter from position 0.
		if (!TextUtils.isEmpty(tid)) {
			book.setRead_tid(tid);
			book.setRead_position(0);
		}

		if (!book.isHasupdata()){
			// 自动刷新最新的章节，仅限WIFI
			ConnectivityManager cm = connectivity.getManager();
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// -1 is used when there is no active network, so the Wi-Fi test fails instead of
			// touching a null NetworkInfo.
			int type = netInfo != null ? netInfo.getType() : -1;
			if (type == ConnectivityManager.TYPE_WIFI) {
				if (netInfo.isConnected()) {
					ChapterManager.updateBook(book);
				}
			}
		}else {
			// 自动刷新最新的章节
			ChapterManager.updateBook(book);
		}

		loadReaderContent();
	}

	/**
	 * Retry path for a blocked chapter. When logged in it clears pendingReload and sends a
	 * VipChapterRequest answered to this activity; otherwise it shows the login dialog once and
	 * sets pendingReload so the next onResume calls this again with the same tid.
	 */
	private void loadChapter(String tid) {
		if (SettingsManager.getInstance().isLogin()) {
			pendingReload = false;
			pendingTid = tid;

			String openid = SettingsManager.getInstance().getUser().getOpenid();
			String token = SettingsManager.getInstance().getUser().getToken();

			NetClient
					.execute(new VipChapterRequest(bookId, tid,openid, token,
							this));
		} else {
			try {
				if (!loginDialog.isShowing()) {
					loginDialog.show();
					pendingReload = true;
					pendingTid = tid;
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Loads the chapter the user moved to. A VIP chapter first needs a login, and returns after
	 * the login dialog if there is none; otherwise both branches show the loading dialog and
	 * overlay before sending the request through responseListener. Failures from show() are
	 * swallowed.
	 */
	private void loadChapter(Nomal_Chapter chapter) {
		if (chapter.isVip()) {
			String tid = chapter.getTid();

			if (!settingsManager.isLogin()) {
				if (!loginDialog.isShowing()) {
					try {
						loginDialog.show();
					} catch (Exception e) {

					}
				}
				return;
			}

			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}

			if (!loadingContent.isShown()) {
				try {
					showLoadingView();
				} catch (Exception e) {

				}
			}

			pendingTid = tid;
			String openid = SettingsManager.getInstance().getUser().getOpenid();
			String token = SettingsManager.getInstance().getUser().getToken();
			NetClient.execute(new VipChapterRequest(
					bookId, tid,openid, token, responseListener));
		} else {
			String tid = chapter.getTid();

			if (!loadingDialog.isShowing()) {
				try {
					loadingDialog.show();
				} catch (Exception e) {

				}
			}

			if (loadingContent.getVisibility() == View.GONE) {
				try {
					showLoadingView();
				} catch (Exception e) {

				}
			}
			NetClient.execute(new ChapterRequest(
					responseListener, bookId, tid));
		}
	}

	// 当前时间，格式 HH:mm
	static String getTimeText() {
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		// Zero-pads both parts; for 9:05 the hour 9 becomes "09:" and the minute 5 becomes "05",
		// giving "09:05".
		String text = (hour >= 10 ? "" + Integer.toString(hour) : "0" + Integer.toString(hour)) + ":";
		return minute >= 10 ? text + Integer.toString(minute) : text + "0" + Integer.toString(minute);
	}

	/**
	 * Shows the loading overlay and starts its animation; onCreate calls it before any data is
	 * requested.
	 */
	private void showLoadingView() {
		loadingContent.setVisibility(View.VISIBLE);
		loadingImage.startAnimation(AnimationUtils.loadAnimation(AppContext
				.getContext(), AnimIds.nomal_loading_anim));
	}

	/**
	 * Moves one stage forward each call: no book means a book info request, a book without a
	 * cached chapter list means a BookRequest, and an uncached chapter means a chapter request,
	 * each returning false. Replies in onResponse call it again, so repeated calls walk the stages
	 * until the chapter is cached and a LoadChapterTask thread is started, which returns true.
	 */
	private boolean loadReaderContent() {
		if (this.book == null) {
			NetClient.execute(new BookInfoRequest(
					this, bookId));
			return false;
		}
		
		
		if (!ChapterManager.isCached(book)) {
			NetClient.execute(new BookRequest(this,
					bookId));

			return false;
		}
		

		// A book rebuilt from a BookResult reply is a new object, so the reference test also
		// rebuilds the manager for it.
		if (this.chapterManager == null || this.chapterManager.book != this.book) {
			// 上一本书的数据要清掉
			if (this.chapterManager != null
					&& this.chapterManager.chapters != null) {
				this.chapterManager.chapters.clear();
			}

			this.chapterManager = new ChapterManager(book);
		}

		String tid = readerIntent.getTid();
		if (TextUtils.isEmpty(tid)) {
			// With no tid in the intent the first chapter is opened, or "" when the list is empty.
			tid = chapterManager.chapters.size() > 0
					? chapterManager.chapters.get(0).getTid() : "";
		}

		book.setRead_tid(tid);

		// loadingChapter tells onResponse that a chapter reply should call this method again.
		if (!ChapterManager.isChapterCached(book, tid)) {
			// 检查章节是否需要购买，如果需要购买，直接请求特定chapter
			loadingChapter = true;

			// A chapter already in the list goes through loadChapter(String), which always sends a
			// VipChapterRequest and needs a login; any other tid gets a plain ChapterRequest
			// answered to this activity.
			if (chapterManager.hasChapter(tid)) {
				loadChapter(tid);
			} else {
				NetClient.execute(new ChapterRequest(this,
						bookId, tid));
			}

			return false;
		}

		// Cleared so that later chapter replies are only stored and do not restart the load.
		loadingChapter = false;
		new Thread(new LoadChapterTask(this)).start();
		return true;
	}

	/**
	 * Detaches this activity from the cache, removes the cache's view from the book container and
	 * releases it; used on a second intent and in onDestroy.
	 */
	private void releaseCache() {
		cacheManager.setListener(null);
		bookContainer.removeView(CacheManager.getInstance().view);
		CacheManager.getInstance().release();
	}

	/**
	 * All of these are created in onCreate before handleIntent, because chapter loading shows
	 * them.
	 */
	ExitConfirmDialog loginDialog,rechargeDialog,vipDialog,addShelfDialog;
	TipDialog loadingDialog;

	View loadingImage,loadingContent;

	/**
	 * Window feature and fullscreen flags are set before setContentView, as Android requires for
	 * requestWindowFeature.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		super.onCreate(savedInstanceState);

		ActivityStack.getInstance().add(this);

		Tr_Reader.instance = this;

		connectivity = ConnectivityHelper.getInstance(getApplicationContext());

		ReaderSettings settings = ReaderSettings.getInstance();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		// Stores the full display size in the reader settings under the page width and height
		// keys.
		settings.prefs.putInt("key_page_height", screenHeight);
		settings.prefs.putInt("key_page_width", screenWidth);

		cacheManager = CacheManager.getInstance();
		
		setContentView(LayoutIds.tr_book_contaner);

		// 外部启动时的意图
		Intent intent = getIntent();
		String action = intent.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			intent.getData().getPath();
		}

		pageSettings = new PageSettings();

		loadingImage = (View) findViewById(ViewIds.nomal_loading_img);
		loadingContent = (View) findViewById(ViewIds.nomal_loadingcontent);

		bookContainer = (LinearLayout) findViewById(ViewIds.inner_book_contain);

		timeText = (TextView) findViewById(ViewIds.time_battery);
		batteryView = (BatteryView) findViewById(ViewIds.battery);
		headerView = new ReaderHeaderView(this);
		
		
		

		// The overlay stays visible until the content has loaded.
		showLoadingView();
		
		loadingDialog = new TipDialog(this);
		loadingDialog.setMessage("正在加载，请稍后");
		
		settingsManager = SettingsManager.getInstance();
		
		rechargeDialog = new RechargeDialog(this, this);
		rechargeDialog.setMessage("余额不足，去充值？");
		
		
		loginDialog = new LoginDialog(this, this);
		loginDialog.setMessage("您还没有登录，无法阅读VIP章节，去登录？");
		
		vipDialog = new VipDialog(this, this);
		vipDialog.setMessage("您当前不是VIP用户，充值成为VIP？");
		
		addShelfDialog = new AddShelfDialog(this, this);
		addShelfDialog.setMessage("是否要加入书架？");
		
		// 章节加载要用到上面的弹窗，所以在它们之后处理意图
		handleIntent(getIntent());
		
		Log.i("danmu", "");
		danmuContainer = (RelativeLayout) findViewById(ViewIds.tanmu_container);

		danmuData = new DanmuData();
		danmuData.texts = new String[] { "", "弹幕这东西真不好做啊", "总是出现各种问题~~",
				"也不知道都是为什么？麻烦！", "哪位大神可以帮帮我啊？", "I need your help.", "",
				"弹幕这东西真不好做啊", "总是出现各种问题~~", "也不知道都是为什么？麻烦！", "哪位大神可以帮帮我啊？",
				"I need your help.", "", "弹幕这东西真不好做啊", "总是出现各种问题~~", "也不知道都是为什么？麻烦！",
				"哪位大神可以帮帮我啊？", "I need your help." };
		// Danmu state is set up after handleIntent, so loading can start before the danmu layer
		// exists.
		danmuSender = new DanmuSender(this);
		danmuTasks = new ArrayList<DanmuTask>();
	}

	@Override
	protected void onDestroy() {
		releaseCache();

		View ll = findViewById(ViewIds.time_battery_ll);
		ll.setVisibility(View.GONE);

		super.onDestroy();
	}

	/**
	 * A first back press is consumed and handled by ExitRunnable after a 60 ms delay; key repeats
	 * and other keys fall through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				ExitRunnable exitRun = new ExitRunnable(Tr_Reader.this);
				handler.postDelayed(exitRun, 60);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks whether to add the book to the shelf when the book is not on it (book_self other than
	 * 1); a null book, a shelved book, or a back press while that dialog is showing finishes the
	 * activity with the exit animation.
	 */
	public final void handleBack() {
		if (!addShelfDialog.isShowing()) {
			if (book != null && book.getBook_self() != 1) {
				try {
					addShelfDialog.show();
				} catch (Exception e) {
					ToastUtils.show("");
				}
			}else {
				finish();
				ActivityHelper.exitAnim(Tr_Reader.this);
			}
		}else {
			finish();
			ActivityHelper.exitAnim(Tr_Reader.this);	
		}
		
	}

	/**
	 * Opens Tr_NomalActivity with the given type and an empty title, using the shared enter
	 * animation.
	 */
	protected final void openNormalActivity(int type) {
		Intent intent = new Intent(this, Tr_NomalActivity.class);
		ActivityHelper.putType(intent, type);

		intent.putExtra("key_title", "");

		startActivity(intent);

		ActivityHelper.enterAnim(this);
	}

	@Override
	public final void onChapterClick(Nomal_Chapter chapter) {
		loadChapter(chapter);
	}

	/**
	 * indexOf matches the chapter against the manager's list; an index of 0 or -1 gives no
	 * previous chapter, and index 3 loads chapters[2].
	 */
	@Override
	public final void onPrevPage(ChapterItem chapter) {
		int index = chapterManager.chapters.indexOf(chapter.getNomal_chapter());
		Nomal_Chapter prev = index > 0 ? chapterManager.chapters.get(index - 1) : null;
		ReaderLog.log(this, String.valueOf(prev));
		if (prev != null) {
			loadChapter(prev);
		}
	}

	@Override
	public final void onNextPage(ChapterItem chapter) {
		// With 10 chapters, index 9 is the last, so next is null and nothing loads.
		int index = chapterManager.chapters.indexOf(chapter.getNomal_chapter());
		Nomal_Chapter next = index < chapterManager.chapters.size() - 1
				? chapterManager.chapters.get(index + 1) : null;
		if (next != null) {
			loadChapter(next);
		}
	}

	public final void hideLoadingView() {
		loadingContent.setVisibility(View.GONE);
		loadingImage.startAnimation(AnimationUtils.loadAnimation(AppContext
				.getContext(), AnimIds.nomal_loading_anim));
	}

	/**
	 * Dispatches on the reply type. A book is saved and loading continues; a non-empty chapter
	 * list is stored as JSON under bookId before continuing; chapter text is stored under its
	 * chapter id and continues only while loadingChapter is set. A failed store or an empty list
	 * shows a toast.
	 */
	@Override
	public final void onResponse(Wf_BaseBean r) {
		if (r.isSucess()) {
			if (r instanceof ListBean.BookResult) {
				book = BeanConverter
						.toBook(((ListBean.BookResult) r).getResult());

				BookDao.saveBook(book);

				loadReaderContent();
			}
			if (r instanceof ListBean.BookChapteList) {
				List<Bean_Chapter> chapterList = ((ListBean.BookChapteList) r)
						.getResult();

				if (chapterList != null && chapterList.size() > 0) {
					String jsonText = JSON.toJSONString(BeanConverter
							.toChapterList(chapterList));
					boolean write = ChapterStore.saveChapters(bookId,jsonText);

					if (write) {
						loadReaderContent();
					} else {
						ToastUtils.show("");
					}
				} else {
					ToastUtils.show("");
				}
			}
			if (r instanceof ListBean.BookChapterRes) {
				ChapterItem item = BeanConverter.toChapterItem(
						((ListBean.BookChapterRes) r).getResult());
				String jsonString = JSON.toJSONString(item);
				boolean ret = ChapterStore.saveChapter(bookId,
						item.getChapter_id(), jsonString);
				if (ret) {
					if (loadingChapter) {
						loadReaderContent();
					}
				} else {
					ToastUtils.show("");
				}

			}
		} else {
			// Code -200 shows the VIP dialog and -300 the recharge dialog; both set pendingReload
			// so onResume retries pendingTid, and any other failure code only shows a toast.
			if (r.getWf_code() == -200) {
				if (!vipDialog.isShowing()) {
					try {
						vipDialog.show();
					} catch (Exception e) {
					}
				}
				pendingReload = true;
				return;
			}
			if (r.getWf_code() == -300) {
				if (!rechargeDialog.isShowing()) {
					try {
						rechargeDialog.show();
					} catch (Exception e) {
					}
				}
				pendingReload = true;
				return;
			}

			ToastUtils.show("");
		}
	}

	/**
	 * Registered in onResume and unregistered in onPause, so clock and battery updates arrive only
	 * while the reader is in front.
	 */
	private final BroadcastReceiver timeReceiver = new TimeBatteryReceiver(this);

	MenuDialog menuDialog = null;

	/**
	 * True while the chapter being opened is still being fetched.
	 */
	boolean loadingChapter = false;
	ArrayList<String> pendingTids = new ArrayList<String>();
	public boolean paused = false;

	/**
	 * The menu dialog is built once with the shared cache manager and then reused.
	 */
	@Override
	public final void showMenu() {
		if (menuDialog == null) {
			menuDialog = new MenuDialog(this,cacheManager);
		}

		if (!menuDialog.isShowing()) {
			try {
				menuDialog.show();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Saves the book id and current chapter title to the "book" preferences with a synchronous
	 * commit, releases the page cache, clears the last-read record and stops the clock receiver.
	 */
	@Override
	protected void onPause() {
		SharedPreferences bspf = getSharedPreferences("book", Context.MODE_PRIVATE);
		SharedPreferences.Editor be = bspf.edit();
		be.putString("bookid", bookId);
		if (cacheManager.currentItem != null) {
			be.putString("cheaptername",
					cacheManager.currentItem.chapter.getChapter_title());
		}
		be.commit();

		CacheManager.getInstance().release();
		super.onPause();
		SettingsManager.getInstance().setLastRead("", "");
		this.unregisterReceiver(this.timeReceiver);
	}

	/**
	 * Set when a chapter load is blocked by login, VIP status or balance; onResume retries
	 * pendingTid while it is true.
	 */
	boolean pendingReload = false;
	String pendingTid = "";

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();		
		Window w = this.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Brightness is stored on a 0–255 scale and the window needs 0–1, so a stored 128 becomes
		// about 0.50.
		lp.screenBrightness =  (ReaderSettings.getInstance().getBrightness()) / 255f;		
		w.setAttributes(lp);
		
				
		if (pendingReload) {
			loadChapter(pendingTid);
		}


		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_TIME_TICK); // 每分钟
		iFilter.addAction(Intent.ACTION_TIME_CHANGED); // 时间设置修改
		iFilter.addAction(Intent.ACTION_BATTERY_CHANGED); // 电池电量变化
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// level as soon as it is registered.
		registerReceiver(this.timeReceiver, iFilter);
	}

	/**
	 * Records the book and the current chapter tid as the last read, using "" when no chapter is
	 * showing.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		CacheManager cache = CacheManager.getInstance();
		String tid;
		if (cache.currentItem == null
				|| TextUtils.isEmpty(tid = cache.currentItem.getTid())) {
			tid = "";
		}
		SettingsManager.getInstance().setLastRead(bookId, tid);
	}
	
	
	/**
	 * Adds one scrolling text on a free row. Lanes come from dividing the usable height by the
	 * rounded line height: text size 16, spacing 0.5 and density 2 give 48 px, so a 480 px
	 * container has 10 lanes. It throws when not even one lane fits, and drops the text when every
	 * lane is taken.
	 */
	public final void addDanmu(String text) {
		TextView danmuTv = (TextView) LayoutInflater.from(this).inflate(
				LayoutIds.aa_reader_danmu_tv, danmuContainer, false);
		danmuTv.setText(text);

		// 当前位置偏移
		int rx = (danmuContainer.getRight() - danmuContainer.getLeft() - danmuContainer
				.getPaddingLeft());

		// 容器可用高度
		if (danmuHeight == 0) {
			danmuHeight = danmuContainer.getBottom()
					- danmuContainer.getTop()
					- danmuContainer.getPaddingTop()
					- danmuContainer.getPaddingBottom();
		}

		// 计算可显示的行数
		if (danmuLanes == 0) {
			int height = danmuHeight;
			float lineSpaceRate = 1.f + danmuData.lineSpacing;
			if (ScreenUtil.density == 0f) {
				ScreenUtil.init(this);// 初始化,依赖这个
			}
			float lineHeight = danmuData.textSize * lineSpaceRate * ScreenUtil.density;
			danmuLanes = height / (int) (lineHeight + 0.5f);
			if (danmuLanes == 0) {
				throw new RuntimeException("Not enough space to show text.");
			}
		}

		// 每一行都被占着时，这条弹幕不显示
		if (usedDanmuOffsets.size() >= danmuLanes) {
			return;
		}
		int ly, rowOffset;
		do {
			rowOffset = (int) (Math.random() * danmuLanes);
			// A row's offset is its index times the lane height; with 480 px and 10 lanes, row 3
			// sits at 144 px.
			ly = rowOffset * (danmuHeight / danmuLanes);
		} while (usedDanmuOffsets.contains(ly));

		usedDanmuOffsets.add(ly);
		// The view is tagged with the same offset that was added to usedDanmuOffsets.
		danmuTv.setTag(ly);

		// 设置弹幕的位置
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.topMargin = ly;
		danmuTv.setLayoutParams(lp);
		danmuTv.setGravity(Gravity.RIGHT);

		// 从容器右边横向滚到左边之外
		int end = 0 - rx;
		int start = rx;
		// 与滚动速度相关，单位：毫秒
		long duration = (long) (Math.abs(end - start) * 1f
				/ rx * 4000);
		TranslateAnimation anim = new TranslateAnimation(start, end, 0, 0);
		anim.setDuration(duration);
		anim.setInterpolator(new DanmuInterpolator());
		anim.setFillAfter(true);
		anim.setAnimationListener(new DanmuAnimListener(this, danmuTv));
		danmuTv.startAnimation(anim);

		danmuContainer.addView(danmuTv);
	}

	/**
	 * Appends a new task, frees every row, and starts the task at danmuIndex.
	 */
	public final void startDanmu() {
		danmuTasks.add(new DanmuTask(this));

		usedDanmuOffsets.clear();
		danmuTasks.get(danmuIndex).start();
		
	}
	/**
	 * Flags the current task to stop, removes every danmu view, and moves danmuIndex to the next
	 * task slot.
	 */
	public final void stopDanmu() {

		danmuTasks.get(danmuIndex).running = false;

		danmuContainer.removeAllViews();

		danmuIndex++;
		
	}
	
}
