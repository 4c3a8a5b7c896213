/*
 * Shows a CHM book in a WebView. init takes the file path from the Intent's data, onCreateOk finds
 * the views and resets the shared ChmBookStore state, and loadBook extracts or reloads the book on
 * a background thread before loading its start page. The extracted files go into a folder under
 * CachePaths.rootPath named by ChmBookStore.getBookFileName, and a folder that already exists is
 * reused without extracting again. The WebViewClient maps relative file URLs onto that folder,
 * serves images, CSS and JavaScript from ChmBookStore.chmFile, and extracts other requested files
 * on demand. filePath, extractDir and bookFileName are shared between the loader and the client
 * callbacks.
 */
package com.prinetra.reader.otherread;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.prinetra.mainapp.R;

import app.bootstrap.CachePaths;
import app.reader.ui.fragment.chm.ChmBookStore;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 阅读本地 CHM 书(页面 29, Intent 的 data 是文件)
 */
public class ReadCHM extends NomalFm {

    public WebView        webView;
    public ProgressBar    progressBar;

    /**
     * Empty until init parses the Intent. It stays empty if the data string is null, because that
     * exception is swallowed.
     */
    public String              filePath = "";  //CHM文件路径
    public ArrayList<String>   htmlFiles; //CHM内html文件列表
    public ArrayList<String>   tableOfContents;   //CHM目录
    /**
     * Set in doInBackground to rootPath + "/" + bookFileName. Every URL rewrite in the
     * WebViewClient is relative to it.
     */
    public String              extractDir;

    /**
     * The URL rewrites use it to recognise requests for the book file itself, which they pass
     * through untouched.
     */
    public String bookFileName;


    @Override
    public int getLayout() {
        return R.layout.read_chm;
    }

        //初始化WebView并加载书籍
        public void initViews() {
            // setupWebView must run before loadBook, so the clients are installed before
            // onPostExecute calls loadUrl.
            setupWebView();
            loadBook();
        }
        //回归初始状态
        public void resetState(){
            // Clears the static chmFile held by ChmBookStore and empties the HTML list, so lists
            // from an earlier book are not reused.
            ChmBookStore.chmFile = null;
            htmlFiles = new ArrayList<>();
        }

    //后台异步加载书籍
    public final void loadBook(){
        // AsyncTask runs doInBackground off the UI thread and onPostExecute on it, so the file
        // work happens in the first and loadUrl in the second.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>(){

            // Stays 1 when extraction fails or throws. onPostExecute loads it only if it is a
            // valid index into htmlFiles.
            public int startIndex = 1;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Void doInBackground(Void... voids) {
                //获取书籍文件名
                bookFileName = ChmBookStore.getBookFileName(filePath);
                if (ReadCHM.this.bookFileName == null || ReadCHM.this.bookFileName.isEmpty()){
                    getActivity().finish();
                    ToastUtil.showImageToast(false,"加载出错，无法打开");
                }
                extractDir = CachePaths.rootPath + "/" + bookFileName;
                //检查该书籍是否已经提取
                if (!new File(extractDir).exists()){

                    //提取htm html文件至指定位置
                    if (ChmBookStore.extractBook(filePath, extractDir)){
                        //获取所有htm html文件的文件名
                        try {
                            // An IOException in any of these three calls skips the ones after it,
                            // leaving startIndex at its default and the later lists unset.
                            htmlFiles = ChmBookStore.listHtmlFiles(filePath, extractDir,ReadCHM.this.bookFileName);
                            tableOfContents = ChmBookStore.loadTableOfContents(extractDir,ReadCHM.this.bookFileName);
                            startIndex = ChmBookStore.getStartIndex(extractDir,ReadCHM.this.bookFileName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else new File(extractDir).delete();
                }else {
                    // On a failed extraction the folder is deleted, so that the next open does not
                    // find it and take this cached branch.
                    htmlFiles = ChmBookStore.loadHtmlFiles(extractDir,ReadCHM.this.bookFileName);
                    tableOfContents = ChmBookStore.loadTableOfContents(extractDir,ReadCHM.this.bookFileName);
                    startIndex = ChmBookStore.getStartIndex(extractDir,ReadCHM.this.bookFileName);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                // Example: with three HTML files, a startIndex of 3 or -1 loads nothing, while 0
                // to 2 loads that file from the extract folder.
                super.onPostExecute(unused);
                //跳转到指定章节
                if (ReadCHM.this.bookFileName != null && !ReadCHM.this.bookFileName.isEmpty()
                        && htmlFiles != null && startIndex >= 0 && startIndex < htmlFiles.size())
                    webView.loadUrl("file://" + extractDir + "/" + htmlFiles.get(startIndex));

            }
        };
        asyncTask.execute();
    }


    //WebView设置
    public final void setupWebView(){
        // The chrome client shows the bar and passes it each progress value. onPageStarted also
        // sets 50, and onPageFinished sets 100 and hides the bar.
        progressBar.setMax(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);

            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onLoadResource(WebView view, String url) {
                if (!url.startsWith("http") && !url.endsWith(ReadCHM.this.bookFileName)){
                    String path = url.substring(7);
                    if (!path.startsWith(extractDir)){
                        url = "file://" + extractDir + path;
                    }
                }
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Same rewrite as onLoadResource before the superclass call.
                if (!url.startsWith("http") && !url.endsWith(ReadCHM.this.bookFileName)){
                    String path = url.substring(7);
                    if (!path.startsWith(extractDir)){
                        url = "file://" + extractDir + path;
                    }
                }

                super.onPageStarted(view, url, favicon);
                progressBar.setProgress(50);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only on API 21 and up, where the request object exists. For local URLs, path
                // ends up relative to extractDir either way: an outside path is used as is and the
                // URL gets the folder prepended, while an inside path has the folder prefix cut
                // off.
                String url = request.getUrl().toString();
                if (!url.startsWith("http") && !url.endsWith(ReadCHM.this.bookFileName)){
                    String path = url.substring(7);
                    if (!path.startsWith(extractDir)){
                        url = "file://" + extractDir + path;
                    }else path = path.substring(extractDir.length());
                    // The anchor and query are cut and %20 becomes a space, so path matches an
                    // entry name inside the CHM. Example: "/a%20b.htm#s1" becomes "/a b.htm".
                    if (path.contains("#")) path = path.substring(0,path.indexOf("#"));
                    if (path.contains("?")) path = path.substring(0,path.indexOf("?"));
                    if (path.contains("%20")) path = path.replaceAll("%20"," ");
                    // Images, CSS and JavaScript are answered with a stream from
                    // ChmBookStore.chmFile. If openStream throws, the request falls through to the
                    // default WebView loading.
                    if (url.endsWith(".gif") || url.endsWith(".jpg") || url.endsWith(".png")){
                        try {
                            //从Stream中加载
                            return new WebResourceResponse("image/*", "", ChmBookStore.chmFile.openStream(path));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else if (url.endsWith(".css") || url.endsWith(".js")){
                        try {
                            //从Stream中加载
                            return new WebResourceResponse("", "", ChmBookStore.chmFile.openStream(path));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // Any other file is extracted to extractDir + path, so the default loader
                        // can read it from disk, but only when isInsideExtractDir accepts the
                        // path.
                        if (isInsideExtractDir(path)) {
                            ChmBookStore.extractFile(filePath, extractDir + path, path);
                        }
                        Log.e("2, webviewrequest", url);
                    }
                }else { Log.e("2, webviewrequest", url);}

                // Returning the superclass result lets the WebView load the file itself, including
                // one that was just extracted.
                return super.shouldInterceptRequest(view, request);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The API 21+ overload forwards to the String version, so both apply one rule.
                String url = request.getUrl().toString();
                return shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A local link outside extractDir is reloaded under it and reported as handled.
                // Everything else returns false, so the WebView navigates by itself.
                if (!url.startsWith("http") && !url.endsWith(ReadCHM.this.bookFileName)){
                    String path = url.substring(7);
                    if (!path.startsWith(extractDir)){
                        view.loadUrl("file://" + extractDir + path);
                        return true;
                    }
                }
                return false;
            }
        });
        webView.getSettings().setBuiltInZoomControls(true);  //是否可以缩放，，默认false
        webView.getSettings().setDisplayZoomControls(false);//不显示缩放按钮
        webView.getSettings().setUseWideViewPort(true); // 是否支持HTML的“viewport”标签或者使用wide viewport
        webView.getSettings().setLoadWithOverviewMode(true);  //和setUseWideViewPort(true)一起使网页自适应屏幕
        webView.getSettings().setLoadsImagesAutomatically(true);  // 自动加载图片
    }


    /**
     * Both paths are resolved with getCanonicalPath, which collapses ".." segments, and the target
     * must start with the folder plus a separator. Example: with extractDir /c/b, "/p.htm" gives
     * /c/b/p.htm and passes, "/../x" gives /c/x and fails, and the folder itself fails because it
     * lacks the trailing separator. Any IOException counts as outside.
     */
    private boolean isInsideExtractDir(String path) {
        try {
            String base = new File(extractDir).getCanonicalPath();
            String target = new File(extractDir + path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public void onDestroy() {
        // The WebView's child views are removed and the WebView is destroyed after the superclass
        // cleanup has run.
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
        try {
            filePath = Uri.decode(intent.getDataString().replace("file://", ""));
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        // The views must be found before resetState and initViews, because setupWebView uses both
        // progressBar and webView.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webview);
        resetState();
        initViews();
    }
}
