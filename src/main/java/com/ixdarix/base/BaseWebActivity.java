/*
 * Abstract web page activity: onCreate inflates activity_setfinancedpassword, turns on JavaScript,
 * zoom and wide-viewport fitting, attaches a PageLoadWebViewClient and a WebProgressChromeClient,
 * then hands the view to onWebViewReady. ProgressRunnable advances the shared progress field
 * towards a target with sleeps between steps, so it has to run off the UI thread; at 100 it posts
 * a fade of the progress bar whose events go to HideViewAnimatorListener. Back walks web history
 * unless finishOnBack is set.
 */
package com.ixdarix.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixsazo.m.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("JavascriptInterface")
public abstract class BaseWebActivity extends BaseActivity{

	/**
	 * H5页面基类
	 * 
	 */
	protected WebView webView;
	protected ProgressBar progressBar;

	private int progress;
	
	ObjectAnimator progressAnimator;

	private boolean finishOnBack = false;
	protected boolean progressVisible = true;
	protected boolean jsEnabled = false;
	
	ExecutorService executor = Executors.newFixedThreadPool(5);

	private Animator.AnimatorListener animatorListener = new HideViewAnimatorListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setfinancedpassword);

		initWebView();
		onWebViewReady(webView);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	private void initWebView(){
		webView = (WebView) findViewById(R.id.setfinancedPassword_webView);
		progressBar = (ProgressBar) findViewById(R.id.setfinancedPassword_progressBars);
		// 绑定按键是否直接退出
		if (getIntent().getBooleanExtra("EXTRA_IS_BACK_PRESS_FINISH",
				false)) {
			// The intent extra can only turn finish-on-back on, never off.
			setFinishOnBack(true);
		}
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 开启缩放和放大
		settings.setSupportZoom(true);
		webView.setVerticalScrollbarOverlay(true);
		// 适应屏幕
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		
		// A 150 ms fade from opaque to transparent; the listener added next receives its start and
		// end events.
		progressAnimator = ObjectAnimator
                .ofFloat(progressBar, "alpha", 1f, 0f).setDuration(150);
        progressAnimator.addListener(animatorListener);
		// Progress runs from 0 to 100, which matches the completion check in ProgressRunnable.
		progressBar.setMax(100);

		webView.setWebViewClient(new PageLoadWebViewClient(this));

		webView.setWebChromeClient(new WebProgressChromeClient(this));
	}
	
	/**
	 * WebView可用时，依据情况设定一些设置参数设置完毕后，会直接回调此处
	 * @param webView
	 */
	protected abstract void onWebViewReady(WebView webView);

	protected void onPageStarted(WebView webView){
		
	}
	
	/**
	 * 设置点击返回是否直接退出
	 * 
	 * @param finishOnBack
	 */
	protected void setFinishOnBack(boolean finishOnBack) {
		
		this.finishOnBack = finishOnBack;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves to the previous web page only when history exists and finishOnBack is false;
		// otherwise the default handling runs, which leaves the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && !finishOnBack) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private class ProgressRunnable implements Runnable {

		int target;

		public ProgressRunnable(int target) {

			this.target = target;
		}

		@Override
		public void run() {

			// Starts from the last reached value, so a new target continues rather than restarts,
			// and a lower target does nothing. From 20 to 50: steps 20 to 29 wait 60 ms each (600
			// ms) and steps 30 to 50 wait 2 ms each (42 ms), about 642 ms in all.
			for (int i = progress; i <= target; i++) {
				progress = i;
				progressBar.setProgress(i);
				long delay = i < 30 ? 60L : 2L;
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					// ignore
				}
			}
			// Only a full load waits 300 ms, then starts the fade on the UI thread, since
			// animators must start there.
			if (target == 100) {
				try {
					Thread.sleep(300L);
				} catch (InterruptedException e) {
					// ignore
				}
				runOnUiThread(new StartAnimationRunnable(this));
			}
		}
	}
	
	@Override
	protected void onPause() {
		
		if (webView != null){
			webView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		if (webView != null) {
			// Replacing the page with about:blank before the superclass cleanup drops the loaded
			// content.
			webView.loadUrl("about:blank");
		}
		super.onDestroy();
	}
}
