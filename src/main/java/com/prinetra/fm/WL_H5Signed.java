/*
 * Hosts a web page that needs a signed-in user. Each resume checks network and login; when both
 * hold, it POSTs to the page URL a parameter string with the device IMEI, the user's openid, an
 * MD5 signature and the site type. Without network or login, a cover view with a message replaces
 * the WebView. Tapping the cover retries, or opens a login dialog whose cancel closes the screen.
 * Book links under the configured author host open the native detail page, and MobclickAgent page
 * statistics run from resume to pause under the title from the intent.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.util.LogUtils;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.plug.ConfigReader;
import com.prinetra.plug.SystemFuncPlugManager;
import com.prinetra.set.SetUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.DeviceUtils;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.MD5util;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtil;

public class WL_H5Signed extends NomalFm implements View.OnClickListener
{

    WebView mWebView;
    ProgressBar pb;
    /**
     * Empty until init replaces it with the URL extra from the intent.
     */
    private String url = "";
    Nomal_Dialog mLoginDialog;
    //遮罩层
    View noNetWork;
    //遮罩层的textView
    TextView tv;
    //ImmersionBar
    ImmersionBar immersionBar;


    @Override
    public int getLayout()
    {
        return R.layout.webview;
    }

    @Override
    public void onCreateOk()
    {
        super.onCreateOk();
        //遮罩层
        noNetWork = (View) findViewById(R.id.zz_quanzi_noresult);
        tv = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
        noNetWork.setOnClickListener(this);
        //未登录的资源
        mLoginDialog = new Nomal_Dialog(getActivity())
        {
            // commit hands off to jumpActivity with code 3. cancel finishes the host activity and
            // passes it to endSubActivity.
            @Override
            public void commit()
            {
                //跳转登录界面
                WL_H5Signed.this.jumpActivity(3);
            }

            @Override
            public void cancel()
            {
                super.cancel();
                WL_H5Signed.this.getActivity().finish();
                IntentUtils.endSubActivity(WL_H5Signed.this.getActivity());
            }
        };
        mLoginDialog.setTitle("您还没有登录，去登录");
        pb = (ProgressBar) findViewById(R.id.pb);
        pb.setMax(100);
        mWebView = (WebView) findViewById(R.id.webView);
        final WebSettings settings = mWebView.getSettings();
        // Scripts and multiple windows are enabled, and the wide viewport plus overview mode fit
        // the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    //书籍详情页地址：取出 /book/ 后的数字作为书籍id，打开书籍详情
                    if (url.contains("http://wx." + ConfigReader.getAuthorHostUri() + "/book/")
                            || url.contains("http://m." + ConfigReader.getAuthorHostUri() + "/book/")
                            ) {


                        // The regex replaces the whole URL with the digits after /book/; for
                        // example, ".../book/123?x=1" gives "123". Returning true stops the
                        // WebView from loading that link.
                        String bookId = Pattern.compile(".*/book/(\\d*).*").matcher(url).replaceAll("$1").trim();
                        Wf_IntentManager.openBookInfo(getActivity(),1, bookId, null);
                        return true;
                    }

                    // Both branches return false, so the WebView loads every URL that is not a
                    // book page itself.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }
                }

                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                pb.setProgress(newProgress);
                // The bar is hidden at 100; nothing in this class makes it visible again for later
                // loads.
                if (newProgress == 100)
                {
                    pb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Bound to this fragment and released in onDestroy.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .keyboardEnable(true)  //解决软键盘与底部输入框冲突问题
                .navigationBarWithKitkatEnable(false)
                .statusBarDarkFont(true)
                .init();   //init immersionBar

    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);//统计页面
        }
        // Runs on every resume, so coming back to the screen, for example after logging in, posts
        // the page again.
        loadUrl();
    }

    String pageName;

    private void loadUrl()
    {
        //这边判断是否需要登录
        if (NetworkUtils.getInstance(getContext()).isConnectInternet())
        {
            noNetWork.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(url)) {
                getActivity().finish();
            }
            // A logged-out user sees the cover with a login prompt instead of the page, and
            // tapping it opens the login dialog.
            if (!SetUtils.getInstance().isLogin())
            {
                //未登录用户
                mWebView.setVisibility(View.GONE);
                noNetWork.setVisibility(View.VISIBLE);
                tv.setText("需要登录才能浏览哦！");

            }
            else
            {
                //已经登录用户，需要签名
                urlParameter = "imei=" + DeviceUtils.getImei() + "&openid="
                        + SetUtils.getInstance().getlogin().getOpenid()
                        + "&sign=" + getSign()
                        + "&source=android" + "&v=" + "150310"
                        + "&sitetype=" + SystemFuncPlugManager.getWebHostInterface().getSitetypeid();
                mWebView.postUrl(url, urlParameter.getBytes());
                LogUtils.i(url);
            }
        }
        else
        {
            mWebView.setVisibility(View.GONE);
            noNetWork.setVisibility(View.VISIBLE);
            tv.setText("网络异常，请检查网络……");
        }
    }

    String urlParameter;


    //md5签名
    public String getSign()
    {
        // Returns null when logged out; both callers check login before building the parameters.
        if (SetUtils.getInstance().isLogin())
        {
            // The key-value pairs are joined without separators in key order imei, openid,
            // sitetype, source, v. The MD5 input adds a fixed prefix before them and the user's
            // token after.
            String token = "imei" + DeviceUtils.getImei() +
                    "openid" + SetUtils.getInstance().getlogin().getOpenid() +
                    "sitetype" + SystemFuncPlugManager.getWebHostInterface().getSitetypeid() +
                    "source" + "androidv" + "150310";
            return MD5util.getMD5Big("android" + "timer" + token + SetUtils.getInstance().getlogin().getToken());
        }

        return null;
    }


    @Override
    public void onDestroy()
    {
        // After the WebView and the immersion bar are released, the host activity is also
        // finished.
        super.onDestroy();
        mWebView.removeAllViews();
        mWebView.destroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        getActivity().finish();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v.getId() == R.id.zz_quanzi_noresult)
        {
            //这边判断是否需要登录
            if (NetworkUtils.getInstance(getContext()).isConnectInternet()) {
                // The logged-in branch repeats loadUrl's POST, so a tap after logging in loads the
                // page without a resume.
                if (!SetUtils.getInstance().isLogin())
                {
                    //弹出用户登录框
                    if (!mLoginDialog.isShowing()) {
                        // Any exception from showing the dialog is ignored.
                        try {
                            mLoginDialog.show();
                        } catch (Exception e) {
                        }
                    }
                }
                else
                {
                    noNetWork.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    if (url.isEmpty()) {
                        getActivity().finish();
                    }
                    //已经登录
                    urlParameter = "imei=" + DeviceUtils.getImei() + "&openid="
                            + SetUtils.getInstance().getlogin().getOpenid()
                            + "&sign=" + getSign()
                            + "&source=android" + "&v=" + "150310"
                            + "&sitetype=" + SystemFuncPlugManager.getWebHostInterface().getSitetypeid();
                    mWebView.postUrl(url, urlParameter.getBytes());
                }
            } else {
                // When offline, a tap only shows a toast and the cover stays in place.
                ToastUtil.showImageToast(false, "加载失败，请重试！");
            }
        }
    }


    @Override
    public void init(Intent intent)
    {
        super.init(intent);
        url = intent.getStringExtra("key_nomal_url");
        // The title doubles as the statistics page name; with no title, no page start or end is
        // recorded.
        pageName = intent.getStringExtra("key_title");
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd runs under the same condition as onPageStart in onResume, so the two calls
        // stay paired.
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageEnd(pageName);
        }
    }
}
