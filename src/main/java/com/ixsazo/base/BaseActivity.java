/*
 * Adds shared screen behavior on top of FragmentActivity. On creation it locks the screen to
 * portrait and shows a toast when the network is unavailable. Each setContentView wires the
 * top-bar back button. Starting activities and finishing play paired transition animations.
 * handler is a BaseActivityHandler built with this activity. In onDestroy, HTTP requests tagged
 * with toString() and all of the handler's pending messages are cancelled before the framework
 * teardown runs.
 */
package com.ixsazo.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;

import com.ixsazo.base.master.MApplication;
import com.ixsazo.m.R;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.loading.LoadingView;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

public class BaseActivity extends FragmentActivity {

	protected int baseRequestCode = 1900; // 基本的请求码
	public SwipyRefreshLayout refreshLayout;

	/**
	 * resumeState becomes STATE_RESUMED in onResume and goes back to STATE_STOPPED only in onStop.
	 * A paused but still visible activity therefore still reads as resumed.
	 */
	protected final int STATE_RESUMED = 1;
	protected final int STATE_STOPPED = 2;
	protected int resumeState = STATE_STOPPED;

	public Handler handler = new BaseActivityHandler(this);

	/**
	 * Empty hook that subclasses override to react to messages; it does nothing here.
	 */
	protected void handleMessage(Message msg) {

	}

	protected void cancelPendingMessages() {
		if (handler != null) {
			// A null token removes every pending message and posted runnable, so nothing queued
			// reaches a destroyed activity.
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 隐藏网络加载中效果
	 */
	protected void hideLoading() {
		if (findViewById(R.id.loading_progress) != null) {
			((LoadingView) findViewById(R.id.loading_progress)).hide();
		}
	}

	public void cancelRequests() {
		// Only requests that were started with this same toString() tag are cancelled; requests
		// with other tags keep running.
		HttpHelper.cancelRequests(toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 锁定屏幕
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The network check only warns; creation continues whether or not the network is
		// available.
		if (HttpHelper.isNetworkUnavailable(MApplication.getAppContext())) {
			ToastUtils.show("请检查网络环境是否正常！");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeState = STATE_RESUMED;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		resumeState = STATE_STOPPED;
	}

	@Override
	protected void onDestroy() {
		// Requests and queued messages are cancelled before super.onDestroy, so late responses do
		// not reach views that are being torn down.
		cancelRequests();
		cancelPendingMessages();
		hideLoading();
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Because this runs after every setContentView(int), any layout that contains top_bar gets
		// its back button wired without extra code in subclasses.
		initTopBar();
	}

	protected void initTopBar() {
		// Only top_bar is checked; a layout that has top_bar must also contain a top_back
		// ImageButton.
		if (findViewById(R.id.top_bar) != null) {
			((ImageButton) findViewById(R.id.top_back))
					.setOnClickListener(new ActivityFinishListener(this));
		}
	}

	/**
	 * Call this after setContentView, because it looks up refreshLayout in the current content;
	 * the layout is set to pull from both directions.
	 */
	protected void initRefreshLayout(SwipyRefreshLayout.OnRefreshListener listener) {
		if(findViewById(R.id.refreshLayout) != null){
			refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);
		}else {
			refreshLayout = null;
		}
		refreshLayout.setOnRefreshListener(listener);
		refreshLayout.init();
		refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The start animation pair applies to every start made through this method;
		// startActivityWithoutAnim calls super directly to skip it.
		overridePendingTransition(R.anim.activity_start_in,
				R.anim.activity_start_out);
	}

	public void startActivityWithoutAnim(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_start_in,
				R.anim.activity_start_out);
	}

	@Override
	public void finish() {
		super.finish();
		// Calling overridePendingTransition right after finish replaces the default exit
		// transition with the finish pair.
		overridePendingTransition(R.anim.activity_finish_in,
				R.anim.activity_finish_out);
	}
}
