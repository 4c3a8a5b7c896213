/*
 * Shows a full-screen dialog with a grid of share targets for a book and hands the chosen target
 * to a Umeng ShareAction. show() probes which client apps are installed before the first show
 * triggers onCreate, and onCreate builds the grid entries and the UMWeb link payload from mBook. A
 * tap checks the matching install flag again: if the client is missing it shows a toast and keeps
 * the dialog open; otherwise it starts the share and dismisses. shareListener reports progress and
 * outcome through the static progress dialog and toasts.
 */
package com.prinetra.shared;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.mainapp.R;
import com.prinetra.plug.ConfigReader;
import com.prinetra.utils.AppUtils;
import com.prinetra.utils.ProgressUtill;
import com.prinetra.utils.WindowsSizeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.utils.ToastUtil;

public class ShareDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Static, so it is shared by all ShareDialog instances; each onCreate replaces it, and
	 * shareListener shows or closes whichever one is current.
	 */
	public static Nomal_ProgressDia dialog;

	private int mWidth;
	private int mHeight;
	private Context mContext;

	public enum ShareType {
		SHARE_VIDEO, SHARE_PIC;
	}

	private ShareType mShareType;
	private GridView mGridView;
	/**
	 * name, image and uninstall_image are parallel arrays indexed by grid position 0 to 4, and
	 * both getData and onItemClick depend on this order.
	 */
	private static final String[] name = new String[] { "微信好友", "朋友圈",
			"QQ好友", "QQ空间", "新浪微博", };
	private static final int[] image = new int[] { R.drawable.aa_share_wx,
			R.drawable.aa_share_pyq, R.drawable.aa_share_qq,
			R.drawable.aa_share_qqzone, R.drawable.aa_share_wb,

	};
	private static final int[] uninstall_image = new int[] {
			R.drawable.aa_share_wx_black, 
			R.drawable.aa_share_pyq_black,
			R.drawable.aa_share_qq_black, 
			R.drawable.aa_share_qqzone_black,
			R.drawable.aa_share_wb_black, };
	// 分享相关配置
	private final static String QQPackageName = "com.tencent.mqq";
	/**
	 * Checked only when QQPackageName is absent, so QQ counts as installed if either package is
	 * present.
	 */
	private final static String QQPackageName_2 = "com.tencent.mobileqq";
	private final static String SinaPackageName = "com.sina.weibo";
	private final static String weiXinPackageName = "com.tencent.mm";

	Bean_Book mBook;
	/**
	 * The %s slot takes the host from ConfigReader, and the book constructor appends the novel id
	 * after the trailing slash.
	 */
	private String shareUrl = "http://m.%s/book/";
	private static String endStr = "";

	private UMImage imageUrl;
	private UMWeb web;

	public ShareDialog(Context context, ShareType type) {
		super(context, R.style.shared_Dialog_Fullscreen);
		mContext = context;
		mWidth = (int) WindowsSizeUtils.getScreenWidth(context);
		mHeight = (int) WindowsSizeUtils.getScreenHeight(context);

		mShareType = type;
	}

	public ShareDialog(Context context, Bean_Book book, ShareType type) {
		this(context, type);
		mBook = book;
		// Only a non-null book fills in the template; otherwise shareUrl keeps its initial value.
		if (book != null)
			shareUrl = String.format(shareUrl, ConfigReader.getAuthorHostUri()) + mBook.getNovelid();

	}

	@Override
	public void show() {
		// Must run before super.show(), because the first show calls onCreate, and onCreate's
		// getData reads these flags. Later shows refresh the flags that onItemClick checks but do
		// not rebuild icons that were already made.
		getInstallStatus();
		super.show();
	}

	private boolean isInstallQQ = false;
	private boolean isInstallWeiXin = false;
	private boolean isInstallSina = false;

	private void getInstallStatus() {
		isInstallQQ = AppUtils.isInstallApp(getContext(), QQPackageName);
		if (!isInstallQQ)
			isInstallQQ = AppUtils.isInstallApp(getContext(),
					QQPackageName_2);

		isInstallWeiXin = AppUtils.isInstallApp(getContext(),
				weiXinPackageName);
		isInstallSina = AppUtils.isInstallApp(getContext(), SinaPackageName);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutSelf();
		initPlatforms();
		// Built once per dialog creation and reused by every branch of onItemClick except the
		// SHARE_MEDIA.SINA one; mBook is dereferenced here, so the book constructor is expected.
		web = new UMWeb(shareUrl);
		web.setTitle(getShareTitle());
		UMImage image = new UMImage(mContext, mBook.getBookimage());//网络图片
		web.setThumb(image);
		web.setDescription(mBook.getOnewordintro());
		dialog = new Nomal_ProgressDia(mContext);
		dialog.setTitle("正在分享...");

	}

	public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();

	/**
	 * clear() keeps the list from growing duplicates if onCreate runs again.
	 */
	private void initPlatforms() {
		platforms.clear();
		platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
		platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
		platforms.add(SHARE_MEDIA.SINA.toSnsPlatform());
		platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
		platforms.add(SHARE_MEDIA.QZONE.toSnsPlatform());
	}

	private void layoutSelf() {
		ViewGroup.LayoutParams root = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// FILL_PARENT lets root cover the screen, so tapping outside the grid items reaches root's
		// click listener and dismisses the dialog.
		addContentView(buildContent(), root);
		setCanceledOnTouchOutside(true);
	}

	private View buildContent() {
		View root = LayoutInflater.from(getContext()).inflate(
				R.layout.share_dialog, null);

		mGridView = (GridView) root.findViewById(R.id.gridview_share);
		ShareAdapter adapte = new ShareAdapter(mContext, getData());
		mGridView.setAdapter(adapte);

		mGridView.setOnItemClickListener(this);
		root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		return root;
	}

	/**
	 * For example, with isInstallWeiXin false, positions 0 and 1 get uninstall_image[0] and
	 * uninstall_image[1] and install false, so ShareAdapter grays their names.
	 */
	private List<ShareBean> getData() {

		List<ShareBean> sharelist = new ArrayList<ShareBean>();
		for (int i = 0; i < name.length; i++) {
			ShareBean share_bean = new ShareBean();
			share_bean.setName(name[i]);
			// Positions share a client flag in groups: 0 and 1 use the WeChat flag, 2 and 3 the QQ
			// flag, and 4 the Sina flag.
			switch (i) {
			case 0:
			case 1:
				if (isInstallWeiXin) {
					share_bean.setImage(image[i]);
				} else {
					share_bean.setImage(uninstall_image[i]);
				}
				share_bean.setInstall(isInstallWeiXin);
				break;
			case 2:
			case 3:
				if (isInstallQQ) {
					share_bean.setImage(image[i]);
				} else {
					share_bean.setImage(uninstall_image[i]);
				}
				share_bean.setInstall(isInstallQQ);
				break;
			case 4:
				if (isInstallSina) {
					share_bean.setImage(image[i]);
				} else {
					share_bean.setImage(uninstall_image[i]);
				}
				share_bean.setInstall(isInstallSina);
				break;
			}
			sharelist.add(share_bean);
		}
		return sharelist;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions match getData's order. The early returns skip dismiss(), so the dialog stays
		// open after the install prompt.
		switch (position) {
		case 0:
			if (!isInstallWeiXin) {
				ToastUtil.showToast("请安装微信");
				return;
			}
			new ShareAction((Activity) mContext).withMedia(web)
					.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener)
					.share();
			break;
		case 1:
			if (!isInstallWeiXin) {
				ToastUtil.showToast("请安装微信");
				return;
			}
			new ShareAction((Activity) mContext).withMedia(web)
					.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
					.setCallback(shareListener).share();
			break;
		case 2:
			if (!isInstallQQ) {
				ToastUtil.showToast("请安装QQ");
				return;
			}
			new ShareAction((Activity) mContext).withMedia(web)
					.setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener)
					.share();
			break;
		case 3:
			if (!isInstallQQ) {
				ToastUtil.showToast("请安装QQ");
				return;
			}
			new ShareAction((Activity) mContext).withMedia(web)
					.setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener)
					.share();
			break;
		case 4:
			if (!isInstallSina) {
				ToastUtil.showToast("请安装微博");
				return;
			}
			// This branch sends the book image plus text made of the title followed by shareUrl
			// instead of the UMWeb payload, with a second UMImage of the same picture as its
			// thumb.
			imageUrl = new UMImage(mContext, mBook.getBookimage());//网络图片;
			UMImage thumb = new UMImage(mContext, mBook.getBookimage());//网络图片;
			imageUrl.setThumb(thumb);
			new ShareAction((Activity) mContext).withMedia(imageUrl)
					.withText(getShareTitle() + shareUrl)
					.setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener)
					.share();
			break;
		case 6:
			new ShareAction((Activity) mContext).withMedia(web)
					.setPlatform(SHARE_MEDIA.DOUBAN).setCallback(shareListener)
					.share();
			break;
		case 7:
			new ShareAction((Activity) mContext).withMedia(web)
					.setPlatform(SHARE_MEDIA.RENREN).setCallback(shareListener)
					.share();
			break;
		default:
			break;
		}
		// Runs after a share has been started and also for any position without a case.
		dismiss();
	}

	private UMShareListener shareListener = new UMShareListener() {
		// Opens the progress dialog when the share begins; the other callbacks close it before or
		// after their toast.
		@Override
		public void onStart(SHARE_MEDIA platform) {
			// 分享开始的回调
			ProgressUtill.safeShowDialog(dialog);
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(mContext, "分享成功了", Toast.LENGTH_LONG).show();
			ProgressUtill.safeCloseDialog(dialog);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			ProgressUtill.safeCloseDialog(dialog);

			// The throwable's message is appended to the failure text so the cause is visible to
			// the user.
			Toast.makeText(mContext, "失败" + t.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ProgressUtill.safeCloseDialog(dialog);
			Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Puts the book name inside 《》 in a fixed sentence, falling back to endStr when mContext is
	 * null.
	 */
	private String getShareTitle() {
		return mContext != null ? "我发现了一本超赞的书《" + mBook.getBookname()
				+ "》，一起来看呀!" : endStr;
	}

}
