/*
 * Shows a remote book-list web page in a WebView and lets the page open native book, list and pay
 * screens through the JavaScript bridge. onCreateOk builds the views, installs the URL-routing
 * client and progress client, registers the bridge and calls loadUrl. loadUrl and the retry click
 * in onClick share one rule: a URL whose reqmethod query value is "post" is posted, with a signed
 * login body, to the address before its "?", and any other URL is loaded with GET. The shared
 * field newurl is only filled by getValueByName, so that call must come before each postUrl.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.plug.ConfigReader;
import com.prinetra.plug.SystemFuncPlugManager;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.MD5util;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtil;

public class WL_Boutique extends NomalFm implements View.OnClickListener{
    WebView mWebView;
    ProgressBar pb;
    /**
     * Default page address, replaced in init when the starting intent carries key_nomal_url.
     */
    private String url = "http://public.client.reader.example/v1708/h5/102/list/clientdefault/jingpin";
    /**
     * Address without its query string, written as a side effect of getValueByName and read by
     * postUrl.
     */
    private String newurl = "";
    View noNetWork;
    /**
     * Form body last built for a POST load: openid, sign, v and sitetype joined with "&".
     */
    String urlParameter;
    TextView tv;
    Nomal_Dialog mLoginDialog;

    /**
     * Holds the last hidden flag passed to onHiddenChanged; while it is true, onResume and onPause
     * skip the analytics page calls, so a hidden fragment is not counted.
     */
    private boolean isShow =false;

    @Override
    public int getLayout() {
        return R.layout.webviews;
    }

    /**
     * 状态栏高度
     */
    @Override
    public int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's own status_bar_height dimension; the id is 0 when the system lacks
        // it, and the height then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        View statusBar = findViewById(R.id.web_statusBarView);
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        // Sizes the placeholder view to the status bar so the page content starts below it.
        lp.height = getStatusBarHeight();
        statusBar.setVisibility(View.VISIBLE);
        noNetWork = findViewById(R.id.zz_quanzi_noresult);
        tv = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
        noNetWork.setOnClickListener(this);
        // Login prompt shown from the retry view when a POST page needs a login; commit goes to
        // jumpActivity(3), and cancel closes the whole activity instead of leaving an empty page.
        mLoginDialog = new Nomal_Dialog(getActivity()) {
            public void commit() {
                jumpActivity(3);
            }
            @Override
            public void cancel() {
                super.cancel();
                getActivity().finish();
                IntentUtils.endSubActivity(getActivity());
            }
        };
        mLoginDialog.setTitle("您还没有登录，去登录");

        pb = (ProgressBar) findViewById(R.id.pb);
        pb.setMax(100);
        mWebView = (WebView) findViewById(R.id.webView);
        //支持js
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    // Routing: returning true keeps the WebView from loading the URL because the
                    // app handled it, and returning false lets the WebView load it itself.
                    if (url.contains("http://m." + ConfigReader.getAuthorHostUri() + "/action")) {
                        launchAppDetail("com.fenbaner.app", "");
                        return true;
                    } else if (url.contains("http://wx." + ConfigReader.getAuthorHostUri() + "/book/") || url.contains("http://m." + ConfigReader.getAuthorHostUri() + "/book/")) {
                        Pattern pt = Pattern.compile(".*/book/(\\d*).*");
                        Matcher mt = pt.matcher(url);
                        String mUrl = mt.replaceAll("$1").trim();
                        Wf_IntentManager.openBookInfo(getActivity(), 1, mUrl, null);
                        return true;
                    } else if( url.startsWith("http:")|| url.startsWith("https:") ) {
                        return false;
                    }else{
                        try{
                            // Any other scheme is handed to an outside app as a browsable VIEW
                            // intent. If starting it fails, for example because no app takes the
                            // scheme, the error is ignored and the load still counts as handled.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            startActivity(intent);
                        }catch(Exception e){

                        }
                        return true;
                    }
                }
                return false;
            }
        });

        //Webview加载监听
        mWebView.setWebChromeClient(new WebChromeClient() {
            // 加载进度回调
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // Hides the bar once the page reports full progress.
                if (newProgress == 100) pb.setVisibility(View.GONE);
                super.onProgressChanged(view, newProgress);
            }
        });

        JavaScriptInterface jsi = new JavaScriptInterface();
        // Exposes the bridge methods to page scripts under the global name "js".
        mWebView.addJavascriptInterface(jsi, "js");
        loadUrl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only counts the page when the fragment was not last reported hidden.
        if(!isShow) {
            MobclickAgent.onPageStart("发现");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!isShow) {
            MobclickAgent.onPageEnd("发现");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records the state so that the next onResume or onPause does not send a second start or
        // end for this page.
        this.isShow=hidden;
        if(hidden){
            MobclickAgent.onPageEnd("发现");
        }else{
            MobclickAgent.onPageStart("发现");
        }
    }

    /**
     * Picks how to show the page: offline shows the no-network view, a POST page needs a login,
     * and every other page loads with GET. An empty url closes the activity.
     */
    private void loadUrl() {
        if (NetworkUtils.getInstance(getContext()).isConnectInternet()) {
            noNetWork.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            if (url.isEmpty()) {
                getActivity().finish();
                return;
            }
            // getValueByName also sets newurl here, which postUrl below depends on.
            if (getValueByName(url, "reqmethod").equals("post")) {
                if (SetUtils.getInstance().isLogin()) {
                    urlParameter = "openid=" + SetUtils.getInstance().getlogin().getOpenid() + "&sign=" + getSign() + "&v=150310" + "&sitetype=" + SystemFuncPlugManager.getWebHostInterface().getSitetypeid();
                    // The same openid and sitetype go in both the body and getSign's signed
                    // string, with the fixed version 150310.
                    mWebView.postUrl(newurl, urlParameter.getBytes());
                } else {
                    // A logged-out user gets the notice view instead of the page, and tapping it
                    // opens the login dialog through onClick.
                    mWebView.setVisibility(View.GONE);
                    noNetWork.setVisibility(View.VISIBLE);
                    tv.setText("需要登录才能浏览哦！");
                }
            } else {
                mWebView.loadUrl(url);
            }
        } else {
            mWebView.setVisibility(View.GONE);
            noNetWork.setVisibility(View.VISIBLE);
            tv.setText("网络异常，请检查网络……");
        }
    }

    private String getValueByName(String url, String name) {
        String result = "";
        if (url.contains("?")) {
            int index = url.indexOf("?");
            newurl = url.substring(0, index);
            String[] params = url.substring(index + 1).split("&");
            for (String param : params) {
                if (param.contains(name)) {
                    result = param.replace(name + "=", "");
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Builds the request signature by hashing a fixed prefix, the openid, sitetype and version
     * written as name/value pairs with no separators, and the login token. It returns null when
     * logged out, so callers check the login first.
     */
    public String getSign() {
        if (SetUtils.getInstance().isLogin()) {
            String str = "openid" + SetUtils.getInstance().getlogin().getOpenid() + "sitetype" + SystemFuncPlugManager.getWebHostInterface().getSitetypeid() + "v150310";
            return MD5util.getMD5Big("SIGN_KEY_PLACEHOLDER" + str + SetUtils.getInstance().getlogin().getToken());
        }
        return null;
    }

    /**
     * 释放掉WebView
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches child views before destroy so the WebView releases them as it shuts down.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the no-result view is the retry path: offline shows a toast, a POST page with no
        // login opens the login dialog, and otherwise it reloads the same way loadUrl does.
        if (v.getId() == R.id.zz_quanzi_noresult) {
            if (NetworkUtils.getInstance(getContext()).isConnectInternet()) {
                if(!SetUtils.getInstance().isLogin() && getValueByName(url, "reqmethod").equals("post")){
                    if(!mLoginDialog.isShowing()){
                        try{
                            // Any exception thrown while showing the dialog is ignored.
                            mLoginDialog.show();
                        }catch(Exception e){

                        }
                    }
                }else{
                    noNetWork.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    if (url.isEmpty()) {
                        getActivity().finish();
                    }
                    // getValueByName refreshes newurl before the POST.
                    if (getValueByName(url, "reqmethod").equals("post")) {
                        urlParameter = "openid=" + SetUtils.getInstance().getlogin().getOpenid() + "&sign=" + getSign() + "&v=150310" + "&sitetype=" + SystemFuncPlugManager.getWebHostInterface().getSitetypeid();
                        mWebView.postUrl(newurl, urlParameter.getBytes());
                    } else {
                        mWebView.loadUrl(url);
                    }
                }

            } else {
                ToastUtil.showImageToast(false, "加载失败，请重试！");
            }
        }
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
        if (intent != null && intent.getStringExtra("key_nomal_url") != null) {
            this.url = intent.getStringExtra("key_nomal_url");
        }
    }

    /**
     * 跳转到应用详情
     *
     * @param packagename 应用包名
     * @param pkgName     应用商店包名
     */
    public static void launchAppDetail(String packagename, String pkgName) {
        try {
            // Does nothing for an empty package name.
            if (TextUtils.isEmpty(packagename))
                return;
            Uri uri = Uri.parse("market://details?id=" + packagename);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // When pkgName is given, the intent goes only to that store app; otherwise the system
            // chooses.
            if (!TextUtils.isEmpty(pkgName))
                intent.setPackage(pkgName);
            // The application context has no task of its own, so it can only start an activity
            // with NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Methods that page scripts may call through the "js" object. Each one forwards to a native
     * screen or opens an outside link.
     */
    private class JavaScriptInterface {
        @JavascriptInterface
        public void openBookInfo(String bookID) {
            Wf_IntentManager.openBookInfo(getActivity(), 1, bookID, null);
        }

        @JavascriptInterface
        public void openBook(String bookID, String domain) {
            // The domain argument is not used; this opens the same book screen as openBookInfo.
            Wf_IntentManager.openBookInfo(getActivity(), 1, bookID, null);
        }

        @JavascriptInterface
        public void openNewBookList() {
        }

        @JavascriptInterface
        public void openMoreBookList(String bookListInfo_clazzname, String bookListInfo_clazz) {
            Wf_IntentManager.openMoreBookList(getActivity(), bookListInfo_clazzname, bookListInfo_clazz);
        }

        @JavascriptInterface
        public void openPay() {
            Wf_IntentManager.openPay(getActivity(),"知道啦");
        }

        @JavascriptInterface
        public void openMarvellousActivity() {
            ToastUtil.showToast("dianji");
        }

        @JavascriptInterface
        public void exitUri(String url) {
            // Opens the URL the page gives in an outside app, the same way as the non-http branch
            // of the URL routing. Unlike there, a failure to start it is not caught here.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
        }
    }
}
