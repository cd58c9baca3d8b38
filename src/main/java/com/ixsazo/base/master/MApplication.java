/*
 * Application subclass that sets up image loading, the HTTP client and the account manager at
 * start, and tracks every activity through lifecycle callbacks. The static activities list lets
 * exitApp finish them all and release the shopping cart for a logged-in user. Resume and stop
 * callbacks track whether the app is in the foreground, registering a receiver for the
 * close-system-dialogs broadcast on entering and unregistering it on leaving.
 */
package com.ixsazo.base.master;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.ixsazo.config.CartSummary;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ShoppingCartManager;
import com.ixsazo.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.squareup.leakcanary.LeakCanary;

import java.util.ArrayList;

/**
 * 自定义Application
 */
public class MApplication extends Application implements Application.ActivityLifecycleCallbacks {
	/**
	 * Set in onCreate, so it is null before the application is created.
	 */
	private static Context appContext;
    
	public static Context getAppContext() {
        return appContext;
    }
    
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this.getApplicationContext();
		// Debug is forced off here, so the LeakCanary install below is skipped.
		CartSummary.isDebug = false;
        // Downsampling lets Fresco decode large images at a reduced size.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).build());
        if(CartSummary.isDebug) {
        	LeakCanary.install(this);
        }
    	HttpHelper.getClient();
		AccountManager.getInstance();
        
        // A 10 MB disk cache and a single loading thread; the memory cache is limited to 5 percent
        // of the app's available memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.discCacheSize(10 * 1024 * 1024)   // 10 Mb缓存到外存
				.threadPoolSize(1)
				.memoryCache(null)
				.memoryCacheSizePercentage(5)
				.build();
        L.disableLogging();
		ImageLoader.getInstance().init(config);
		// Registering itself makes the callbacks below run for every activity created from here
		// on.
		this.registerActivityLifecycleCallbacks(this);
	}
	
	/**
	 * Holds each live activity from creation until onActivityDestroyed removes it.
	 */
	public static ArrayList<Activity> activities = new ArrayList<Activity>();
	
	public static void exitApp(Activity activity) {
		ToastUtils.cancel();
		finishActivities();
		if(AccountManager.getInstance().isLogin())
			ShoppingCartManager.getInstance().release();
    }
	
	public static void finishActivities(){
		// finish only requests destruction, so entries are removed by onActivityDestroyed later
		// rather than during this loop.
		for (Activity a : activities) {
			if (a != null) {
				try {
					a.finish();
				} catch (Exception e) {
					LogUtils.logExceptionWithTag("close activity error", e);
				}
			}
		}
	}
	
	/**
	 * Distinguishes a switch between activities from leaving the app, using the STATE constants
	 * below.
	 */
	private int foregroundState;
	private final int STATE_IDLE = 0;
	private final int STATE_RESUMED = 1;
	private final int STATE_STOPPED = 2;
	private Activity lastResumed;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activities.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
		if(activity == lastResumed)
			lastResumed = null;
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	public static boolean isInForeground = false;

	/**
	 * The first resume after being in the background registers the home receiver and sets IDLE;
	 * later resumes of a different activity set RESUMED.
	 */
	@Override
	public void onActivityResumed(Activity activity) {
		if(!isInForeground) {
			registerHomeReceiver();
			foregroundState = STATE_IDLE;
		}
		else if(activity != lastResumed)
			foregroundState = STATE_RESUMED;
		lastResumed = activity;
		isInForeground = true;
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Trace: launch A (IDLE), open B (RESUMED), A stops (STOPPED, app still foreground);
		// pressing home then stops B while STOPPED, so the app counts as background and the
		// receiver is unregistered.
		if(foregroundState == STATE_RESUMED)
			foregroundState = STATE_STOPPED;
		else if(isInForeground) {
			isInForeground = false;
			unregisterHomeReceiver();
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
	
	/** 注册Home事件监听 */
	private void registerHomeReceiver() {
		LogUtils.logInfo("app switch Foreground");
		// Uses the close-system-dialogs broadcast as the home key signal; each registration is
		// paired with unregisterHomeReceiver when the app leaves the foreground.
		registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	/** 注销Home事件监听 */
	private void unregisterHomeReceiver() {
		LogUtils.logInfo("app switch Background");
		if (homeKeyReceiver != null)
			unregisterReceiver(homeKeyReceiver);
	}

	/** Home事件 */
	final void onHomeKeyClick() {
		LogUtils.logInfo("homekey click");
	}

	/**
	 * Field initialisers run during construction, before onCreate, so the receiver exists before
	 * any activity resumes.
	 */
	private BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver(this);
	
}
