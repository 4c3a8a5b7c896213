/*
 * Settings and about page that shows the app version, the total size of three cache directories,
 * and a badge when the privacy-policy version has changed. It routes taps to help, feedback, cache
 * clearing, the update check, the image-loading toggle, logout and several numbered pages. On
 * creation it binds views, assigns the cache directories and starts background sizing. It then
 * either shows the badge from the stored flag or asks the server for the privacy version, and a
 * changed version comes back as a Bean_Yinsi event. The update flag and the version are kept in
 * SetUtils, which other screens share.
 */
package com.prinetra.fm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivex.plus.update.UpdateChecker;
import com.mini.app.commont.Constant;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.prinetra.commont.bean.Bean_Yinsi;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.db.BookDb;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;

import org.apache.commons.io.FileUtils;
import org.elrivex.mini.fm.NomalFm;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_Abouts extends NomalFm {

	@Override
	public int getLayout() {
		return R.layout.tr_fm_abouts;
	}

	/**
	 * cacheSizeView is written only from runnables posted to mHandler, never directly from the
	 * sizing thread.
	 */
	public TextView cacheSizeView;
	public TextView versionView;
	public TextView aboutTitleView;
	public File imageCacheDir;
	public File appCacheDir;
	public File fileCacheDir;
	/**
	 * Created in onCreateOk; the setting_out branch of onClick assumes it is already set.
	 */
	public Nomal_Dialog exitDialog;

	public ImageView updateBadge;

	/**
	 * Units step by 1024, and the cut-offs are strict, so exactly 1024 bytes shows as "1.00K".
	 * Example: 1536 gives "1.50K". The "#.00" pattern prints no leading zero, so values below 1
	 * start with a dot: 0 gives ".00B".
	 */
	public String formatSize(long size) {
		// A new formatter is made on each call. DecimalFormat is not thread-safe, and this method
		// runs on worker threads.
		final DecimalFormat df = new DecimalFormat("#.00");

		String cacheText = "";

		if (size < 1024) {
			cacheText = df.format(size * 1d) + "B";
		} else if (size < 1024 * 1024) {
			cacheText = df.format(size * 1d / 1024) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			// Example: 5,242,880 bytes is 5 × 1024 × 1024, which gives "5.00M".
			cacheText = df.format(size * 1d / (1024 * 1024)) + "M";
		} else {
			// 1024 * 1024 * 1024 is 1,073,741,824 and still fits in an int. Sizes of a terabyte
			// and above are still printed in G, for example "1024.00G".
			cacheText = df.format(size * 1d / (1024 * 1024 * 1024)) + "G";
		}
		return cacheText;
	}

	/**
	 * Sizing runs on a worker thread because walking the directories does disk I/O. The text view
	 * is only touched through mHandler.post, on the UI thread.
	 */
	public void calculateCacheSize() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// All three directories must be set, as onCreateOk does, before this runs. The
					// label is the sum of all three.
					long imageCacheSize = FileUtils.sizeOfDirectory(imageCacheDir);
					long fileCacheSize = FileUtils.sizeOfDirectory(appCacheDir);
					long appCacheSize = FileUtils.sizeOfDirectory(fileCacheDir);

					// Only the sum is shown, so which directory feeds which local variable does
					// not affect the label.
					String cacheSize = formatSize(imageCacheSize + fileCacheSize + appCacheSize);
					final String sizeText = cacheSize;
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							String text = sizeText;
							// Turns ".00B", the result for 0 bytes, into "0.00B". Other sub-1
							// values such as ".50K" keep their bare dot.
							if (text.startsWith(".00")) {
								text = text.replace(".00", "0.00");
							}
							cacheSizeView.setText(text);
						}

					});

				} catch (Exception e) {

					// If any size lookup throws, the label falls back to the zero-byte text
					// instead of staying blank.
					final String sizeText = formatSize(0);
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							String text = sizeText;
							if (text.startsWith(".00")) {
								text = text.replace(".00", "0.00");
							}
							cacheSizeView.setText(text);
						}

					});

				}

			}
		}).start();
	}

	/**
	 * Asks the server for the current privacy-policy version. The callback acts only on a
	 * successful response with a non-null result.
	 */
	public void fetchPrivacyVersion() {
		Wf_HttpClient.request(new WL_ListRequest.GetYinsiVersion(new Wf_HttpLinstener() {
			@Override public void onResult(final Wf_BaseBean res) {
				if (res.isSucess()) {
					// The cast relies on the GetYinsiVersion request always producing a
					// ListBean.GetYinsiVersion.
					ListBean.GetYinsiVersion yinsiVersion = (ListBean.GetYinsiVersion) res;
					Bean_Yinsi result = yinsiVersion.getResult();
					if (result != null) {
						// A version of 0 is ignored. The flag is set and the event posted only
						// when the server version differs from the stored one, so a repeat
						// response posts nothing.
						if (result.getVersion() != 0) {
							if (result.getVersion() != (SetUtils.getInstance().getYinsiVersion())) {
								SetUtils.getInstance().setYinsiUpdate(true);
								SetUtils.getInstance().setYinsiVersion(result.getVersion());
								// This event is handled by onEventMainThread(Bean_Yinsi) below.
								EventBus.getDefault().post(result);
							}
						}
					}
				}
			}
		}));
	}

	/**
	 * 清除缓存(关于页和我的页共用): 删除图片、接口、文件三个缓存目录; 关于页删完后重算显示的大小
	 */
	public static void clearCache(final NomalFm fm) {
		// The paths are resolved the same way onCreateOk does, so the size measured after deletion
		// covers the same directories.
		final File imageCacheDir = StorageUtils.getCacheDirectory(fm.getActivity());
		final File appCacheDir = new File(Constant.JSONPATH);
		final File fileCacheDir = StorageUtils.getIndividualCacheDirectory(fm.getActivity());
		// The progress message stays up until endMessage at the end of the worker.
		fm.showMessage("正在清除缓存");
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The directories are deleted before the size is recalculated, so the
					// label shows what remains afterwards.
					FileUtils.deleteDirectory(imageCacheDir);
					FileUtils.deleteDirectory(appCacheDir);
					FileUtils.deleteDirectory(fileCacheDir);
				} catch (Exception e) {
				}
				// Only the about page has a size label. For other pages the cache is deleted
				// without a new measurement.
				if (fm instanceof WL_Abouts) {
					((WL_Abouts) fm).calculateCacheSize();
				}
				fm.endMessage();
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Branches that set requestCode fall through to startPage. Every other branch returns
		// without opening a page.
		int requestCode = 0;
		if (v.getId() == R.id.nomal_callback) {
			requestCode = 5;
		} else if (v.getId() == R.id.nomal_help) {
			Wf_IntentManager.openH5(getActivity(), WL_ListRequest.gethelp_url(), "帮助");
			return;
		} else if (v.getId() == R.id.user_set_clear_chache) {
			clearCache(this);
			return;
		} else if (v.getId() == R.id.nomal_update_app) {
			UpdateChecker.checkForDialog(getActivity());
			return;
		} else if (v.getId() == R.id.wl_liuliang_switch) {

			// Selection state mirrors the image-loading preference; onResume sets it again from
			// the stored value.
			if (v.isSelected()) {
				SetUtils.getInstance().setLoadImgSwitch(false);
				v.setSelected(false);
			} else {
				SetUtils.getInstance().setLoadImgSwitch(true);
				v.setSelected(true);
			}
			return;

		} else if (v.getId() == R.id.wl_selfhood_switch) {
			if (v.isSelected()) {
				v.setSelected(false);
				return;
			} else {
				v.setSelected(true);
			}
			return;

		} else if (v.getId() == R.id.wl_addloadbook) {
			requestCode = 28;
		} else if (v.getId() == R.id.set_about) {
			requestCode = 67;
		} else if (v.getId() == R.id.setting_out) {
			// The check keeps a second tap from showing the dialog again while it is already open.
			if (!exitDialog.isShowing()) {
				exitDialog.show();
			}
			return;
		} else if (v.getId() == R.id.set_yinsi) {
			requestCode = 71;
		} else {
			return;
		}
		// opens the page registered under this code
		jumpActivity(requestCode);
	}
	
	/**
	 * Handles Bean_Yinsi events. The badge follows the stored update flag, not the event's
	 * contents.
	 */
	public void onEventMainThread(Bean_Yinsi yinsi) {
		if(SetUtils.getInstance().isYinsiUpdate()){
			updateBadge.setVisibility(View.VISIBLE);
		}else{
			updateBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so the analytics service records how long this page
		// was visible.
		MobclickAgent.onPageEnd("关于页面");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The toggle is set again from the stored preference on every resume, which undoes any
		// stale selection state.
		findViewById(R.id.wl_liuliang_switch).setSelected(SetUtils.getInstance().isLoadImgSwitch());
		MobclickAgent.onPageStart("关于页面");
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		bindTitle("关于");
		exitDialog = new Nomal_Dialog(getActivity()) {

			@Override
			public void commit() {
				// Login state is cleared and the database closed before the activity finishes.
				SetUtils.getInstance().clearLoging();
				BookDb.deleteDb();
				WL_Abouts.this.getActivity().finish();
			}
		};
		exitDialog.setTitle(getString(R.string.dialog_out_title));

		// The logout entry shows only for a logged-in user; otherwise it is removed from the
		// layout.
		if (SetUtils.getInstance().isLogin()) {
			findViewById(R.id.setting_out).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.setting_out).setVisibility(View.GONE);
		}
		cacheSizeView = (TextView) findViewById(R.id.nomal_set_cache_sum);
		versionView = (TextView) findViewById(R.id.version_code);
		aboutTitleView = (TextView) findViewById(R.id.set_about_tv);
		versionView.setText(AppUtils.getVersionName(getActivity()));
		aboutTitleView.setText("关于" + getString(R.string.app_name));
		updateBadge = (ImageView) findViewById(R.id.has_update);
		regListener(R.id.nomal_help);
		regListener(R.id.nomal_callback);
		regListener(R.id.user_set_clear_chache);
		regListener(R.id.nomal_update_app);
		regListener(R.id.wl_liuliang_switch);
		regListener(R.id.wl_selfhood_switch);
		regListener(R.id.wl_addloadbook);
		regListener(R.id.set_about);
		regListener(R.id.setting_out);
		regListener(R.id.set_yinsi);

		// When the freebook resource flag is true, the help and feedback entries are hidden.
		boolean freebook = getResources().getBoolean(R.bool.globel_freebook);
		if (freebook) {
			findViewById(R.id.nomal_help).setVisibility(View.GONE);
			findViewById(R.id.nomal_callback).setVisibility(View.GONE);

		}

		// The three cache directories are assigned before calculateCacheSize starts, because its
		// worker thread reads them.
		imageCacheDir = StorageUtils.getCacheDirectory(getActivity());
		appCacheDir = new File(Constant.JSONPATH);
		fileCacheDir = StorageUtils.getIndividualCacheDirectory(getActivity());
		calculateCacheSize();
		
		//隐私版本
		if(SetUtils.getInstance().isYinsiUpdate()){
			updateBadge.setVisibility(View.VISIBLE);
		}else{
			fetchPrivacyVersion();
		}
	}

}
