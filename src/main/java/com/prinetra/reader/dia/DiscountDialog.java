/*
 * A reader popup that offers two ways past a chapter: open it on its own, or buy the whole book.
 * The constructor fills in the chapter title, book price, base price and word count, and builds
 * two confirm dialogs. The whole-book button checks login, then opens the order confirm, whose
 * commit sends the order request. On success it posts a BuySucess event, closes the popup and
 * reloads the chapter. Codes -300 or -200 open the top-up prompt instead. Close and Back both hide
 * the reader's loading state, and they finish the reader when vipstype equals WL_Reader.readMode.
 */
package com.prinetra.reader.dia;

import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.dia.PopDialog;
import com.prinetra.event.BuySucess;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.LoginCheck;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.reader.WL_Reader;
import com.prinetra.set.SetUtils;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class DiscountDialog extends PopDialog implements View.OnClickListener,
		Wf_HttpLinstener {
	WL_Reader activity;
	Button singleBtn, wholeBtn;
	TextView title, booktype, bookprice, bookoldprice, wordcounts;
	int vipstype;
	Bean_Chapter chapter;
	Bean_Book mBook;
	LoginCheck mLoginCheck;
	Nomal_Dialog mPayDialog, orderDialog;

	public DiscountDialog(final WL_Reader context, Bean_Book book,
			Bean_Chapter ch, final int vipstype) {
		super(context);
		this.activity = context;
		this.mBook = book;
		this.vipstype = vipstype;
		this.chapter = ch;
		// initView reads mBook to choose which rows to show, so the book must be assigned before
		// this call.
		initView();
		title.setText(ch.getTitle());
		booktype.setText(mBook.getBookwholetype() == 1 ? "全本订阅一口价："
				: "全本订阅：");
		bookprice.setText(mBook.getWholeprice()
				+ context.getResources().getString(R.string.tr_cobin_name));
		bookoldprice.setText("原价："+mBook.getBaseprice()
				+ context.getResources().getString(R.string.tr_cobin_name));

		wordcounts.setText("总字数："+mBook.getWordcount() + "字");
		mLoginCheck = new LoginCheck(context);
		(mPayDialog = new Nomal_Dialog(activity) {
			@Override
			public void commit() {
				if (DiscountDialog.this.activity.getResources().getBoolean(R.bool.globel_fenbaner)) {
					Wf_IntentManager.openRecharge(DiscountDialog.this.activity, "返回继续阅读");
				} else {
					Wf_IntentManager.openPay(DiscountDialog.this.activity, "返回继续阅读");
				}
			}
		}).setTitle("余额不足，去充值？");
		(orderDialog = new Nomal_Dialog(context) {
			@Override
			public void commit() {
				// The login was already checked in onClick before this dialog could open, so
				// getlogin() is expected to hold the openid here.
				if (mBook != null)
					Wf_HttpClient.request(new WL_Encrypt.User_Whole_Order(mBook.getNovelid(), SetUtils
							.getInstance().getlogin().getOpenid(),
							new Wf_HttpLinstener() {
								@Override
								public void onResult(Wf_BaseBean result) {
									if (result.isSucess()) {
										EventBus.getDefault().post(
												new BuySucess());
										DiscountDialog.this.dismiss();
										context.loadChapterByMode(vipstype,
												String.valueOf(chapter
														.getChapterid()));
										ToastUtil.showImageToast(result.isSucess(), result.getWf_message());

									} else if(result.getWf_code()==-300||result.getWf_code()==-200){
										if (!mPayDialog.isShowing())
											try {
												mPayDialog.show();
											} catch (Exception e) {
											}
									}else{
										ToastUtil.showImageToast(result.isSucess(), result.getWf_message());
									}

								}
							}));
			}
		}).setTitle("您确认购买全本吗？");
		orderDialog.setCommitText("确认");
		orderDialog.setCancelText("取消");
	}

	/**
	 * Left empty because the whole-book order passes its own anonymous listener.
	 */
	@Override
	public void onResult(Wf_BaseBean result) {

	}

	private void initView() {
		title = (TextView) findViewById(R.id.nomal_title);
		booktype = (TextView) findViewById(R.id.wl_discount_type);
		bookprice = (TextView) findViewById(R.id.wl_discount_price);
		bookoldprice = (TextView) findViewById(R.id.wl_discount_oldprice);
		// setFlags replaces every paint flag with strike-through only, so anti-aliasing must be
		// switched back on in the next line.
		bookoldprice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		bookoldprice.getPaint().setAntiAlias(true);
		singleBtn = (Button) findViewById(R.id.order_single_chapter_btn);
		singleBtn.setOnClickListener(this);
		wholeBtn = (Button) findViewById(R.id.order_whole_chapters_btn);
		wholeBtn.setOnClickListener(this);
		wordcounts = (TextView) findViewById(R.id.wl_discount_wordcounts);
		// Type 1 means a fixed whole-book price, so the single-chapter option is hidden.
		if (mBook.getBookwholetype() == 1) {
			findViewById(R.id.order_single_chapter).setVisibility(View.GONE);
		} else {
			findViewById(R.id.order_single_chapter).setVisibility(View.VISIBLE);
			bookoldprice.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.close_discount_dialog).setOnClickListener(this);
	}

	@Override
	public int getLayout() {
		return R.layout.discount_dialog_layout;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.order_whole_chapters_btn) {
			if (!mLoginCheck.checkLogin()) {
				return;
			}
			// The guard stops a second tap from showing the confirm dialog twice.
			if (!orderDialog.isShowing())
				orderDialog.show();
		} else if (v.getId() == R.id.order_single_chapter_btn) {
			dismiss();
			// The read source is set before loading so the reader can open the chapter as a single
			// read.
			activity.setReadSource("1");
			activity.loadChapterByMode(vipstype,
					String.valueOf(chapter.getChapterid()));
		} else if (v.getId() == R.id.close_discount_dialog) {
			activity.hideLoading();
			// In readMode, closing the popup also leaves the reader, not just the dialog.
			if (vipstype == WL_Reader.readMode) {
				activity.finish();
			}
			dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes a held Back key act only once, and returning true consumes the
		// event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.hideLoading();
			if (vipstype == WL_Reader.readMode) {
				activity.finish();
			}
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
