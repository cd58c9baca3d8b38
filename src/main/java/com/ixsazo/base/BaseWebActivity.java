/*
 * Screen that hosts a WebView with a progress bar. onCreate configures the view and its clients,
 * then hands it to the subclass's loadContent. Link taps go through UrlInterceptClient, which
 * turns recognised keyword-list, category-list, item and Lucky_history_Id links into a click id
 * and opens a native screen through IntentNavigator instead of loading the page. The back key
 * steps through web history first unless back-press-finish is set, and onDestroy detaches and
 * destroys the WebView.
 */
package com.ixsazo.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixsazo.base.master.MApplication;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 带webView的Activity
 */
public abstract class BaseWebActivity extends BaseActivity {

    /**
     * WebView实例
     */
    protected WebView webView;
    /**
     * 进度条
     */
    protected ProgressBar progressBar;
    /**
     * WebView进度
     */
    private int progress;
    /**
     * 进度条隐藏属性动画
     */
    ObjectAnimator progressAnimator;
    /**
     * 是否在点击返回键后直接finish
     */
    private boolean backPressFinish = false;
    /**
     * 是否显示进度条
     */
    protected boolean progressEnabled = true;
    /**
     * 是否加载失败
     */
    protected boolean loadError = false;

    /**
     * Fixed pool of five worker threads held by this activity.
     */
    ExecutorService threadPool = Executors.newFixedThreadPool(5);

    /**
     * 进度条动画监听
     */
    private Animator.AnimatorListener progressListener = new ProgressHideListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initWebView();
        loadContent(webView);
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_web);

        // This intent extra lets a caller make back leave the screen instead of stepping through
        // web history.
        if (getIntent().getBooleanExtra("EXTRA_IS_BACK_PRESS_FINISH", false)) {
            setBackPressFinish(true);
        }
        WebSettings settings = webView.getSettings();
        //javaScript支持
        settings.setJavaScriptEnabled(true);
        //webView支持放大缩放
        settings.setSupportZoom(true);
        //打开H5界面滚动条
        webView.setVerticalScrollbarOverlay(true);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAppCacheEnabled(true);
        // With a network, the page's cache headers decide what is loaded; without one, cached
        // copies are used before any network attempt.
        if (!HttpHelper.isNetworkUnavailable(MApplication.getAppContext())) {
            //根据cache-control决定是否从网络上取数据
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //优先从本地缓存获取
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //启用DOM存储
        settings.setDomStorageEnabled(true);
        progressAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f).setDuration(150);
        progressAnimator.addListener(progressListener);
        progressBar.setMax(100);
        // A WebView keeps only the last client set, so the UrlInterceptClient set below is the one
        // in effect; it is a PageLoadClient subclass and inherits its callbacks.
        webView.setWebViewClient(new PageLoadClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));

        //解析微站链接
        webView.setWebViewClient(new UrlInterceptClient());
    }

    protected void onWebViewCreated(WebView webView) {

    }

    /**
     * 是否在点击返回键后直接finish
     */
    protected void setBackPressFinish(boolean backPressFinish) {
        this.backPressFinish = backPressFinish;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history only when there is history and backPressFinish is false;
        // otherwise the key goes to the default Activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && !this.backPressFinish) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (webView != null) {
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
        }
        // The view is detached from its parent and emptied before destroy, and the field is set to
        // null so later calls see no view.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Moves the bar from the current progress up to a target one step at a time, sleeping between
     * steps, so running it on the UI thread would block the UI.
     */
    class ProgressRunnable implements Runnable {

        int targetProgress;
        final BaseWebActivity webActivity = BaseWebActivity.this;

        public ProgressRunnable(int progress) {
            this.targetProgress = progress;
        }

        @Override
        public void run() {
            int temp = progress;
            while (temp <= targetProgress) {
                progress = temp;
                progressBar.setProgress(temp);
                // Steps are slow below 30 and fast above: going from 0 to 100 takes 30 steps of 60
                // ms plus 71 steps of 2 ms, about 1.9 s.
                long time = temp < 30 ? 60 : 2;
                try {
                    Thread.sleep(time);
                } catch (InterruptedException ignored) {
                }
                temp++;
            }
            // Only at 100 does the bar stay for 300 ms before StartProgressRunnable is posted to
            // the UI thread.
            if (targetProgress == 100) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
                runOnUiThread(new StartProgressRunnable(this));
            }
        }
    }

    /**
     * 加载页面内容
     *
     * @param webView WebView
     */
    protected abstract void loadContent(WebView webView);

    /**
     * 处理网页链接事件
     */
    class UrlInterceptClient extends PageLoadClient {
        UrlInterceptClient() {
            super(BaseWebActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
            // Returning false lets the WebView load the URL itself; returning true means the link
            // was handled natively.
            if (urlStr == null) {
                return false;
            }
            String clickId = "";
            //关键字搜索列表
            if (urlStr.contains("keyword") && urlStr.contains("list")) {
                // A keyword list takes everything after the last '=', so a URL ending in
                // keyword=shoe gives keys-shoe.
                clickId = "keys-" + substringAfterLast(urlStr, "=");
            }
            //商品分类列表
            if (urlStr.contains("list") && !urlStr.contains("keyword")) {
                // The checks are not exclusive, and a later match overwrites clickId: a URL
                // containing both list and item ends up as good-. For example, /list/12.html gives
                // cate-12.
                try {
                    String cate = substringAfterLast(urlStr, "/");
                    clickId = "cate-" + cate.split("\\.")[0];
                } catch (Exception e) {
                    return false;
                }
            }
            //商品详情
            if (urlStr.contains("item")) {
                try {
                    String item = substringAfterLast(urlStr, "/");
                    clickId = "good-" + item.split("\\.")[0];
                } catch (Exception e) {
                    return false;
                }
            }
            //揭晓详情
            if (urlStr.contains("Lucky_history_Id=")) {
                try {
                    // Takes the text after the marker; if nothing follows it, split returns one
                    // element, the index throws, and the URL is left to the WebView.
                    clickId = "luckId-" + urlStr.split("Lucky_history_Id=")[1];
                    LogUtils.logError(clickId);
                } catch (Exception e) {
                    return false;
                }
            }
            // Any recognised link stops the WebView load and opens the target screen instead.
            if (!StringUtils.isEmpty(clickId)) {
                IntentNavigator.openLinkTarget(BaseWebActivity.this, clickId);
                return true;
            }
            return false;
        }

        /**
         * 截取pattern最后一次出现位置之后到结尾的字符串，未找到pattern时返回原字符串
         *
         * @param str     源字符串
         * @param pattern lastIndexOf的匹配规则
         * @return pattern最后一次出现位置之后的字符串
         */
        private String substringAfterLast(String str, String pattern) {
            // Skips only one character past the match, which suits the single-character patterns
            // used here; with no match the whole string is returned.
            int index = str.lastIndexOf(pattern);
            if (index >= 0) {
                return str.substring(index + 1, str.length());
            }
            return str;
        }
    }
}
