/*
 * Shows a page in a WebView by always POSTing a signed form, with the device id and the signed-in
 * user's openid, to pageUrl; with no user signed in it asks for login instead. parseIntent sets
 * pageUrl and pageTitle. initViews builds the views, the login dialog, the WebView settings, the
 * link interceptor and a transparent full-screen status bar. onResume starts MobclickAgent page
 * tracking and reloads the content, and onPause ends that tracking. onDestroy releases the WebView
 * and the status-bar helper, then finishes the host activity.
 */
package app.bookinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.logging.core.util.LogUtils;
import app.reader.bookinfo.nav.PageNavigator;
import app.reader.dialog.BindPhoneDialog;
import app.res.IdRes;
import app.res.LayoutRes;
import app.reader.site.Domains;
import app.reader.site.SiteInfo;
import app.userprefs.UserPrefs;
import app.statusbar.core.StatusBarHelper;
import com.umeng.analytics.MobclickAgent;
import lib.common.base.fragment.BaseFragment2;
import util.common.DeviceId;
import util.common.IntentHelper;
import util.common.NetUtils;
import lib.common.base.util.SignUtil;
import util.common.ToastUtils;

import java.util.regex.Pattern;

public class WebPageFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Serves as the error and retry view: it is shown in place of the WebView when offline or
     * signed out, and clicks on it go to onClick.
     */
    public View loadingView;
    public TextView errorText;
    public WebView webView;
    public ProgressBar progressBar;
    public String pageUrl = "";
    public String pageTitle;
    public BindPhoneDialog loginDialog;
    public String postData;
    /**
     * Created at the end of initViews and null until then, hence the null check in onDestroy.
     */
    public StatusBarHelper sessionTask;

    /**
     * Concatenates each key and value of the post body except sign, in alphabetical key order
     * (imei, openid, sitetype, source, v), wraps that in "androidtimer" and the token, then
     * digests it. Returns null when signed out.
     */
    public String computeSign() {
        if (UserPrefs.getInstance().isLoggedIn()) {
            String baseSign = "imei" + DeviceId.getDeviceId() + "openid" + UserPrefs.getInstance().getUser().getOpenid() + "sitetype" + SiteInfo.getInstance().getSiteType() + "sourceandroidv150310";
            return SignUtil.digest("androidtimer" + baseSign + UserPrefs.getInstance().getUser().getToken());
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.webview;
    }

    /**
     * Every load is a POST, so each resume sends a fresh form. Offline shows empty error text;
     * signed out shows the login-needed message.
     */
    public final void loadContent() {
        if (NetUtils.getInfo(getContext()).isConnected()) {
            loadingView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(pageUrl)) {
                getActivity().finish();
            }
            if (UserPrefs.getInstance().isLoggedIn()) {
                // Every field here except sign also appears, with the same value, in the string
                // computeSign hashes.
                String data = "imei=" + DeviceId.getDeviceId() + "&openid=" + UserPrefs.getInstance().getUser().getOpenid() + "&sign=" + computeSign() + "&source=android&v=150310&sitetype=" + SiteInfo.getInstance().getSiteType();
                postData = data;
                webView.postUrl(pageUrl, data.getBytes());
                LogUtils.log(pageUrl);
            } else {
                webView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                errorText.setText("需要登录才能浏览哦！");
            }
        } else {
            webView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            errorText.setText("");
        }
    }

    /**
     * Retry tap: offline shows a toast, signed out shows the login dialog unless it is already up,
     * and signed in posts the same form as loadContent.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == IdRes.zz_quanzi_noresult) {
            if (NetUtils.getInfo(getContext()).isConnected()) {
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    if (!loginDialog.isShowing()) {
                        try {
                            loginDialog.show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    loadingView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    if (pageUrl.isEmpty()) {
                        getActivity().finish();
                    }
                    String data = "imei=" + DeviceId.getDeviceId() + "&openid=" + UserPrefs.getInstance().getUser().getOpenid() + "&sign=" + computeSign() + "&source=android&v=150310&sitetype=" + SiteInfo.getInstance().getSiteType();
                    postData = data;
                    webView.postUrl(pageUrl, data.getBytes());
                }
            } else {
                ToastUtils.showImageToast(false, "");
            }
        }
    }

    /**
     * Releases the WebView first, then the status-bar helper if initViews created it, and finally
     * finishes the host activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        if (sessionTask != null)
            sessionTask.release();
        getActivity().finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the page that onResume started under the same pageTitle; both calls are skipped
        // when the intent gave no title.
        if (!TextUtils.isEmpty(pageTitle))
            MobclickAgent.onPageEnd(pageTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(pageTitle))
            MobclickAgent.onPageStart(pageTitle);
        // Reloads on every resume, which posts the form again.
        loadContent();
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        pageUrl = intent.getStringExtra("key_nomal_url");
        pageTitle = intent.getStringExtra("key_title");
    }

    @Override
    public void initViews() {
        super.initViews();
        loadingView = findView(IdRes.zz_quanzi_noresult);
        errorText = (TextView) findView(IdRes.zz_quanzi_noresult_txt);
        loadingView.setOnClickListener(this);
        // Confirming passes 3 to onRetry; cancelling finishes the screen and opens the home
        // screen.
        loginDialog = new BindPhoneDialog(getActivity()) {
            @Override
            public void onConfirm() {
                WebPageFragment.this.onRetry(3);
            }

            @Override
            public void cancel() {
                super.cancel();
                WebPageFragment.this.getActivity().finish();
                IntentHelper.goHome(WebPageFragment.this.getActivity());
            }

        };
        loginDialog.setMessage("您还没有登录，去登录");
        progressBar = (ProgressBar) findView(IdRes.pb);
        progressBar.setMax(100);
        webView = (WebView) findView(IdRes.webView);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSupportMultipleWindows(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    // Book links open the native book page with the URL's digits as the id, e.g.
                    // ".../book/4521.html" under a digit-free domain gives "4521".
                    if (url.contains("http://wx." + Domains.getDomain() + "/book/") || url.contains("http://m." + Domains.getDomain() + "/book/")) {
                        String nidStr = Pattern.compile("[^0-9]").matcher(url).replaceAll("").trim();
                        PageNavigator.openBook(getActivity(), 1, nidStr, null);
                        return true;
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        // Every URL other than a book link returns false and loads in the WebView,
                        // whatever its scheme.
                        return false;
                    }
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    // The bar is hidden after the first complete load, and this class never shows
                    // it again.
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Ties the helper to this fragment and sets all three options before apply(); onDestroy
        // releases it.
        sessionTask=StatusBarHelper.attach(this);
        sessionTask.setTransparent(true);
        sessionTask.setLightMode(false);
        sessionTask.setFullScreen(true);
        sessionTask.apply();
    }
}
