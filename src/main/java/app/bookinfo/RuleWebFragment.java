/*
 * Shows a web page in a WebView. A page whose URL has reqmethod=post is sent as a signed POST
 * carrying the signed-in user's openid; any other page is a plain GET. parseIntent supplies
 * pageUrl and ruleName, and initViews builds the views, the login dialog, the WebView settings and
 * the link interceptor. Every onResume calls loadPage, so returning to the fragment reloads the
 * page. getUrlParam reads one query value and also stores the address before "?" in postUrl, which
 * loadPage then posts to. When offline or signed out, the error view replaces the WebView, and
 * tapping it retries or asks for login.
 */
package app.bookinfo;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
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
import app.util.AppUtils;
import com.prinetra.main.WL_NomalActivity;
import lib.common.base.fragment.BaseFragment2;
import util.common.IntentHelper;
import util.common.NetUtils;
import lib.common.base.util.SignUtil;
import util.common.ToastUtils;

import java.util.regex.Pattern;

public class RuleWebFragment extends BaseFragment2 implements View.OnClickListener {
    public View errorView;
    public TextView errorText;
    public WebView webView;
    public ProgressBar progressBar;
    public String pageUrl = "";
    public String ruleName = "";
    public BindPhoneDialog loginDialog;
    /**
     * Form body of the most recent POST, written each time loadPage or onClick posts.
     */
    public String postData;
    /**
     * Address part of the last parsed URL, before "?", written by getUrlParam; it stays "" until a
     * URL with a query has been parsed.
     */
    public String postUrl = "";

    /**
     * Hashes "androidtimer" + "openid<openid>sitetype<sitetype>" + the user's token, e.g. openid
     * "o1", sitetype 2 and token "t" give the input "androidtimeropenido1sitetype2t". Returns null
     * when nobody is signed in, so the callers here only use it inside a logged-in check.
     */
    public String buildSign() {
        if (UserPrefs.getInstance().isLoggedIn()) {
            String baseSign = "openid" + UserPrefs.getInstance().getUser().getOpenid() + "sitetype" + SiteInfo.getInstance().getSiteType() + "";
            return SignUtil.digest("androidtimer" + baseSign + UserPrefs.getInstance().getUser().getToken());
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.webview;
    }


    // 取出链接中某个参数的值，同时记下问号前的地址
    public final String getUrlParam(String urlLink, String paramName) {
        String paramValue = "";
        if (urlLink.contains("?")) {
            int index = urlLink.indexOf("?");
            // Side effect: every call on a URL with a query overwrites postUrl, including the
            // calls from the link interceptor in initViews. A URL without "?" leaves postUrl
            // unchanged and yields "".
            postUrl = urlLink.substring(0, index);
            String strParams = urlLink.substring(index + 1);
            String[] arrParam = strParams.split("&");
            for (String pm : arrParam) {
                // Takes the first pair whose text contains paramName anywhere and strips
                // "paramName=" from it. For "a.html?v=1&reqmethod=post", postUrl becomes "a.html"
                // and the result is "post".
                if (pm.contains(paramName)) {
                    return pm.replace(paramName + "=", "");
                }
            }
        }
        return paramValue;
    }

    /**
     * Picks one of four outcomes: offline shows the error view with empty text; a post page while
     * signed in is posted to postUrl; a post page while signed out shows the login-needed message;
     * any other page is a GET of pageUrl.
     */
    public final void loadPage() {
        if (NetUtils.getInfo(getContext()).isConnected()) {
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (pageUrl.isEmpty()) {
                getActivity().finish();
            }
            // This call is what fills postUrl from pageUrl, so it has to come before the post
            // branch uses postUrl.
            String reqMethod = getUrlParam(pageUrl, "reqmethod");
            if (reqMethod.equals("post")) {
                if (UserPrefs.getInstance().isLoggedIn()) {
                    // The openid and sitetype here are the same values buildSign hashes; v is a
                    // fixed field that is not part of the signed string. getBytes encodes with the
                    // platform default charset.
                    String data = "openid=" + UserPrefs.getInstance().getUser().getOpenid() + "&sign=" + buildSign() + "&v=150310&sitetype=" + SiteInfo.getInstance().getSiteType();
                    postData = data;
                    webView.postUrl(postUrl, data.getBytes());
                    LogUtils.log(postUrl);
                } else {
                    webView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    errorText.setText("需要登录才能浏览哦！");
                }
            } else {
                webView.loadUrl(pageUrl);
            }
        } else {
            webView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorText.setText("");
        }
    }

    /**
     * The error view doubles as the retry button. Offline gives a toast. Signed out opens the
     * login dialog unless it is already showing. Signed in repeats loadPage's request without
     * loadPage's sign-in check.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == IdRes.zz_quanzi_noresult) {
            if (NetUtils.getInfo(getContext()).isConnected()) {
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    if (!loginDialog.isShowing()) {
                        try {
                            // Any exception from show() is dropped, so a failed show leaves the
                            // screen unchanged.
                            loginDialog.show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    errorView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    if (pageUrl.isEmpty()) {
                        getActivity().finish();
                    }
                    String reqMethod = getUrlParam(pageUrl, "reqmethod");
                    if (reqMethod.equals("post")) {
                        String data = "openid=" + UserPrefs.getInstance().getUser().getOpenid() + "&sign=" + buildSign() + "&v=150310&sitetype=" + SiteInfo.getInstance().getSiteType();
                        postData = data;
                        webView.postUrl(postUrl, data.getBytes());
                    } else {
                        webView.loadUrl(pageUrl);
                    }
                }
            } else {
                ToastUtils.showImageToast(false, "");
            }
        }
    }

    /**
     * Removes the WebView's child views before destroying it, then finishes the host activity, so
     * leaving the fragment also closes its screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the login screen or another app loads or posts
        // the page again.
        loadPage();
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        pageUrl = intent.getStringExtra("key_nomal_url");
        ruleName = intent.getStringExtra("key_nomal_rule");
        Log.i("ddd===", pageUrl + "");
    }

    @Override
    public void initViews() {
        super.initViews();
        try {
            // The cast fails in any host other than WL_NomalActivity. The exception is swallowed,
            // so only the download button is skipped.
            WL_NomalActivity nomalActivity = (WL_NomalActivity) getActivity();
            if (!TextUtils.isEmpty(ruleName)) {
                nomalActivity.showDownloadButton(ruleName);
            }
        } catch (Exception e) {
        }
        errorView = findView(IdRes.zz_quanzi_noresult);
        errorText = (TextView) findView(IdRes.zz_quanzi_noresult_txt);
        errorView.setOnClickListener(this);
        // Confirming passes 3 to onRetry; cancelling finishes this screen and opens the home
        // screen.
        loginDialog = new BindPhoneDialog(getActivity()) {
            @Override
            public void onConfirm() {
                RuleWebFragment.this.onRetry(3);
            }

            @Override
            public void cancel() {
                super.cancel();
                RuleWebFragment.this.getActivity().finish();
                IntentHelper.goHome(RuleWebFragment.this.getActivity());
            }

        };
        loginDialog.setMessage("您还没有登录，去登录");
        progressBar = (ProgressBar) findView(IdRes.pb);
        // WebChromeClient reports progress from 0 to 100, so the bar maps it one to one.
        progressBar.setMax(100);
        webView = (WebView) findView(IdRes.webView);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // Allows multiple windows and script-opened windows; wide viewport with overview mode fits
        // wide pages to the screen width.
        setting.setSupportMultipleWindows(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("")) {
                    // For sitetype 201 this passes 32 to onRetry when signed in and 3 otherwise;
                    // either way it returns true, so the link itself is not loaded.
                    String sitetype = getUrlParam(url, "sitetype");
                    if (sitetype.equals("201")) {
                        if (UserPrefs.getInstance().isLoggedIn()) {
                            onRetry(32);
                        } else {
                            onRetry(3);
                        }
                    }
                    return true;
                } else
                if (url.contains("")) {
                    String sitetype = getUrlParam(url, "sitetype");
                    if (sitetype.equals("102")) {
                        String expense = getUrlParam(url, "expense");
                        String month = getUrlParam(url, "month");
                        if (UserPrefs.getInstance().isLoggedIn()) {
                            PageNavigator.openPay(getActivity(), expense);
                        } else {
                            onRetry(3);
                        }
                    } else if (sitetype.equals("201")) {
                        if (UserPrefs.getInstance().isLoggedIn()) {
                            onRetry(32);
                        } else {
                            onRetry(3);
                        }
                    }
                    return true;
                } else if (!TextUtils.isEmpty(url)) {
                    if (url.contains("http://m." + Domains.getDomain() + "/action")) {
                        // Opens the app store page for a fixed package instead of loading the
                        // link.
                        AppUtils.openMarket(getActivity(), "com.fenbaner.app");
                        return true;
                    } else if (url.contains("http://wx." + Domains.getDomain() + "/book/") || url.contains("http://m." + Domains.getDomain() + "/book/")) {
                        // Keeps only the digits of the whole URL as the book id. With a digit-free
                        // domain, ".../book/4521.html" gives "4521"; any digits elsewhere in the
                        // URL are joined into the id.
                        String nidStr = Pattern.compile("[^0-9]").matcher(url).replaceAll("").trim();
                        PageNavigator.openBook(getActivity(), 1, nidStr, null);
                        return true;
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    } else {
                        // Other schemes go to whichever app handles ACTION_VIEW for them. If none
                        // does, the exception is dropped and false is returned.
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                }
                return false;
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once a load completes, and this class never shows it again, so
                // later loads run without it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
