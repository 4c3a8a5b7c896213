package app.bookinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.book.db.BookDao;
import app.bookinfo.web.PageNavigator;
import app.dialog.BindPhoneDialog;
import app.endpoints.ApiUrls2;
import app.net.http.RequestDispatcher;
import app.net.http.callback.ResponseCallback;
import app.res.ConfigIds;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringIds;
import app.userprefs.UserPrefs;
import app.util.AppUtils;
import common.io.FileUtils;
import common.storage.CachePaths;
import common.ui.BaseFragment2;
import common.update.AppInitializer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import com.prinetra.commont.bean.Bean_Yinsi;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class AboutFragment extends BaseFragment2 {

	@Override
	public int getLayoutResId() {
		return LayoutRes.tr_fm_abouts;
	}

	public TextView cacheSizeView;
	public TextView versionView;
	public TextView aboutTitleView;
	public File imageCacheDir;
	public File appCacheDir;
	public File fileCacheDir;
	public BindPhoneDialog exitDialog;

	public ImageView updateBadge;

	/**
	 * Units step by 1024, and the cut-offs are strict, so exactly 1024 bytes shows as "1.00K".
	 * Example: 1536 gives "1.50K". The "#.00" pattern prints no leading zero, so values below 1
	 * start with a dot: 0 gives ".00B".
	 */
	public String formatSize(long size) {
		final DecimalFormat df = new DecimalFormat("#.00");

		String cacheText = "";

		if (size < 1024) {
			cacheText = df.format(size * 1d) + "B";
		} else if (size < 1024 * 1024) {
			cacheText = df.format(size * 1d / 1024) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			cacheText = df.format(size * 1d / (1024 * 1024)) + "M";
		} else {
			cacheText = df.format(size * 1d / (1024 * 1024 * 1024)) + "G";
		}
		return cacheText;
	}

	/**
	 * Sizing runs on a worker thread because walking the directories does disk I/O. The text view
	 * is only touched through handler.post, on the UI thread.
	 */
	public void calculateCacheSize() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// All three directories must be set, as initViews does, before this runs. The
					// label is the sum of all three.
					long imageCacheSize = FileUtils.getSize(imageCacheDir);
					long fileCacheSize = FileUtils.getSize(appCacheDir);
					long appCacheSize = FileUtils.getSize(fileCacheDir);

					String cacheSize = formatSize(imageCacheSize + fileCacheSize + appCacheSize);
					final String sizeText = cacheSize;
					handler.post(new Runnable() {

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
					handler.post(new Runnable() {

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

	public void fetchPrivacyVersion() {
		RequestDispatcher.execute(new ApiUrls2.YinsiVersionRequest(new ResponseCallback() {
			@Override public void onResponse(final Wf_BaseBean res) {
				if (res.isSucess()) {
					ListBean.GetYinsiVersion yinsiVersion = (ListBean.GetYinsiVersion) res;
					Bean_Yinsi result = yinsiVersion.getResult();
					if (result != null) {
						// A version of 0 is ignored. The flag is set and the event posted only
						// when the server version differs from the stored one, so a repeat
						// response posts nothing.
						if (result.getVersion() != 0) {
							if (result.getVersion() != (UserPrefs.getInstance().getYinsiVersion())) {
								UserPrefs.getInstance().setYinsiUpdate(true);
								UserPrefs.getInstance().setYinsiVersion(result.getVersion());
								// This event is handled by onEventMainThread(Bean_Yinsi) below.
								EventBus.getDefault().post(result);
							}
						}
					}
				}
			}
		}));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Branches that set requestCode fall through to startPage. Every other branch returns
		// without opening a page.
		int requestCode = 0;
		if (v.getId() == IdRes.nomal_callback) {
			requestCode = 5;
		} else if (v.getId() == IdRes.nomal_help) {
			PageNavigator.openPage(getActivity(), ApiUrls2.getHelpUrl(), "帮助");
			return;
		} else if (v.getId() == IdRes.user_set_clear_chache) {
			showLoading("正在清除缓存");
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// The directories are deleted before the size is recalculated, so the
						// label shows what remains afterwards.
						FileUtils.delete(imageCacheDir);
						FileUtils.delete(appCacheDir);
						FileUtils.delete(fileCacheDir);
						calculateCacheSize();
						hideLoading();
					} catch (Exception e) {
						calculateCacheSize();
						hideLoading();
					}
					hideLoading();

				}
			}).start();
			return;
		} else if (v.getId() == IdRes.nomal_update_app) {
			AppInitializer.checkUpdate(getActivity());
			return;
		} else if (v.getId() == IdRes.wl_liuliang_switch) {

			// Selection state mirrors the image-loading preference; onResume sets it again from
			// the stored value.
			if (v.isSelected()) {
				UserPrefs.getInstance().setLoadImage(false);
				v.setSelected(false);
			} else {
				UserPrefs.getInstance().setLoadImage(true);
				v.setSelected(true);
			}
			return;

		} else if (v.getId() == IdRes.wl_selfhood_switch) {
			if (v.isSelected()) {
				v.setSelected(false);
				return;
			} else {
				v.setSelected(true);
			}
			return;

		} else if (v.getId() == IdRes.wl_addloadbook) {
			requestCode = 28;
		} else if (v.getId() == IdRes.set_about) {
			requestCode = 67;
		} else if (v.getId() == IdRes.setting_out) {
			// The check keeps a second tap from showing the dialog again while it is already open.
			if (!exitDialog.isShowing()) {
				exitDialog.show();
			}
			return;
		} else if (v.getId() == IdRes.set_yinsi) {
			requestCode = 71;
		} else {
			return;
		}
		// opens the page registered under this code
		startPage(requestCode);
	}
	
	public void onEventMainThread(Bean_Yinsi yinsi) {
		if(UserPrefs.getInstance().isYinsiUpdate()){
			updateBadge.setVisibility(View.VISIBLE);
		}else{
			updateBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关于页面");
	}

	@Override
	public void onResume() {
		super.onResume();
		findView(IdRes.wl_liuliang_switch).setSelected(UserPrefs.getInstance().isLoadImage());
		MobclickAgent.onPageStart("关于页面");
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitleText("关于");
		exitDialog = new BindPhoneDialog(getActivity()) {

			@Override
			public void onConfirm() {
				// Login state is cleared and the database closed before the activity finishes.
				UserPrefs.getInstance().clearLogin();
				BookDao.closeDatabase();
				AboutFragment.this.getActivity().finish();
			}
		};
		exitDialog.setTitle(getString(StringIds.dialog_out_title));

		if (UserPrefs.getInstance().isLoggedIn()) {
			findView(IdRes.setting_out).setVisibility(View.VISIBLE);
		} else {
			findView(IdRes.setting_out).setVisibility(View.GONE);
		}
		cacheSizeView = (TextView) findView(IdRes.nomal_set_cache_sum);
		versionView = (TextView) findView(IdRes.version_code);
		aboutTitleView = (TextView) findView(IdRes.set_about_tv);
		versionView.setText(AppUtils.getVersionName(getActivity()));
		aboutTitleView.setText("关于" + getString(StringIds.app_name));
		updateBadge = (ImageView) findView(IdRes.has_update);
		setOnClick(IdRes.nomal_help);
		setOnClick(IdRes.nomal_callback);
		setOnClick(IdRes.user_set_clear_chache);
		setOnClick(IdRes.nomal_update_app);
		setOnClick(IdRes.wl_liuliang_switch);
		setOnClick(IdRes.wl_selfhood_switch);
		setOnClick(IdRes.wl_addloadbook);
		setOnClick(IdRes.set_about);
		setOnClick(IdRes.setting_out);
		setOnClick(IdRes.set_yinsi);

		boolean freebook = getResources().getBoolean(ConfigIds.globel_freebook);
		if (freebook) {
			findView(IdRes.nomal_help).setVisibility(View.GONE);
			findView(IdRes.nomal_callback).setVisibility(View.GONE);

		}

		// The three cache directories are assigned before calculateCacheSize starts, because its
		// worker thread reads them.
		imageCacheDir = StorageUtils.getCacheDirectory(getActivity());
		appCacheDir = new File(CachePaths.cacheRoot);
		fileCacheDir = StorageUtils.getIndividualCacheDirectory(getActivity());
		calculateCacheSize();
		
		//隐私版本
		if(UserPrefs.getInstance().isYinsiUpdate()){
			updateBadge.setVisibility(View.VISIBLE);
		}else{
			fetchPrivacyVersion();
		}
	}

}
