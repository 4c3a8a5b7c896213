/*
 * Shows a settings screen that reports and clears three cache directories, shows the app version,
 * checks for updates, opens an about page and logs the user out. initView wires the click targets,
 * resolves the directories and starts the first size calculation, and onClick dispatches on the
 * view id. Cache sizing and deletion run on plain threads, and the size label is only written
 * inside runnables posted to handler. Logout goes through a confirmation dialog whose confirm
 * action clears login state, closes the book database, broadcasts a LogoutEvent and finishes the
 * activity.
 */
package app.personal.vip;

import android.view.View;
import android.widget.TextView;

import app.book.db.BookDao;
import app.dialog.BindPhoneDialog;
import app.event.LogoutEvent;
import app.frame.base.BaseFragment2;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringIds;
import app.userprefs.UserPrefs;
import app.util.AppUtils;

import de.greenrobot.event.EventBus;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;

import org.apache.commons.io.FileUtils;

import support.cache.CachePaths;
import support.update.AppInitializer;

public class SettingFragment extends BaseFragment2 {

    @Override
    public int getLayoutResId() {
        return LayoutRes.tr_fm_setting;
    }

    TextView cacheSizeText;
    TextView versionText;
    TextView logoutView;
    TextView aboutText;
    /**
     * These three directories are set in initView and read by both loadCacheSize and the
     * clear-cache thread, so neither may run before initView.
     */
    File imageCacheDir;
    File appCacheDir;
    File dataDir;

    /**
     * Built once in initView and reused, so repeated taps on the logout row show it only when it
     * is not already showing.
     */
    BindPhoneDialog exitDialog;

    @Override
    public void initView() {
        super.initView();
        setTitle("设置");
        bindClick(IdRes.personal_setting_cache);
        bindClick(IdRes.personal_setting_checkout);
        bindClick(IdRes.personal_setting_out);
        bindClick(IdRes.set_about);
        versionText = (TextView) findView(IdRes.personal_setting_version);
        cacheSizeText = (TextView) findView(IdRes.personal_setting_size);
        logoutView = (TextView) findView(IdRes.personal_setting_out);
        aboutText=(TextView) findView(IdRes.set_about_tv);
        aboutText.setText("关于"+getString(StringIds.app_name));
        imageCacheDir = StorageUtils.getCacheDirectory(getActivity());
        appCacheDir = new File(CachePaths.appCachePath);
        dataDir = StorageUtils.getIndividualCacheDirectory(getActivity());
        versionText.setText(AppUtils.getVersionName(getActivity()));
        loadCacheSize();
        // The logout row is visible only while a user is logged in; this is decided once here and
        // not refreshed elsewhere in this class.
        if(!UserPrefs.getInstance().isLoggedIn()){
            (logoutView).setVisibility(View.GONE);
        }else {
            (logoutView).setVisibility(View.VISIBLE);
        }
        exitDialog = new BindPhoneDialog(getActivity()) {
            @Override
            public void onConfirm() {
                // Login state is cleared before the event is posted, so subscribers that read
                // UserPrefs while handling LogoutEvent already see the user as logged out.
                UserPrefs.getInstance().clearLogin();
                BookDao.closeDatabase();
                EventBus.getDefault().post(new LogoutEvent());
                getActivity().finish();

            }
        };
        exitDialog.setMessage("确定退出？");
    }

    public void loadCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileSize = "";
                long cacheSize = 0;
                try {
                    // Sums the three directory sizes in bytes. If any of these calls throws, the
                    // catch branch shows a formatted zero instead of a partial total.
                    cacheSize = FileUtils.sizeOfDirectory(imageCacheDir)
                            + FileUtils.sizeOfDirectory(appCacheDir)
                            + FileUtils.sizeOfDirectory(dataDir);
                    fileSize = formatSize(cacheSize);
                    final String sizeText = fileSize;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String showText = sizeText;
                            // "#.00" prints a zero size without its leading zero
                            if(sizeText.startsWith(".00")){
                                showText = sizeText.replace(".00","0.00");
                            }
                            cacheSizeText.setText(showText);
                        }
                    });
                } catch (Exception e) {
                    // formatSize(0) yields ".00B", which the posted runnable turns into "0.00B".
                    final String sizeText = fileSize = formatSize(0);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String showText = sizeText;
                            if(sizeText.startsWith(".00")){
                                showText = sizeText.replace(".00","0.00");
                            }
                            cacheSizeText.setText(showText);
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Picks the largest unit whose threshold the size reaches, dividing by 1024 per step. For
     * example, 1536 gives 1.5 and "1.50K", 5242880 gives "5.00M", and a size under 1024 keeps two
     * decimals, so 512 gives "512.00B".
     */
    public String formatSize(long size) {
        String fileSize;
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            fileSize = df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            fileSize = df.format((double) size / 1024) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            fileSize = df.format((double) size / (1024 * 1024)) + "M";
        } else {
            fileSize = df.format((double) size / (1024 * 1024 * 1024)) + "G";
        }
        return fileSize;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == IdRes.personal_setting_cache) {
            showProgress("正在清除缓存");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Deletes the directories themselves, not only their contents.
                        // loadCacheSize then recomputes the size from whatever remains, and
                        // dismissProgress is reached whether or not a delete throws.
                        FileUtils.deleteDirectory(imageCacheDir);
                        FileUtils.deleteDirectory(appCacheDir);
                        FileUtils.deleteDirectory(dataDir);
                        loadCacheSize();
                        dismissProgress();
                    } catch (Exception e) {
                        loadCacheSize();
                        dismissProgress();
                    }
                    dismissProgress();
                }
            }).start();

        } else if (v.getId() == IdRes.personal_setting_checkout) {
            AppInitializer.checkUpdate(getActivity());
        } else if (v.getId() == IdRes.personal_setting_out) {
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
        }else if (v.getId() == IdRes.set_about) {
            openPage(67);
        }
    }

}
