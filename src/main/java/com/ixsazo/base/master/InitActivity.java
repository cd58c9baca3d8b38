/*
 * Entry screen that checks a per-version first-launch flag in SharedPreferences: on a repeat
 * launch it opens MainActivity without animation and finishes, otherwise it posts MSG_START to its
 * handler. showGuide builds a three-page ViewPager with fading page transitions and three page
 * indicators, fading both in over one second. Pulling past the last page, detected through the
 * pager's right edge glow, calls markFirstInDone, which clears the flag and posts MSG_START again;
 * the last page also carries a start button.
 */
package com.ixsazo.base.master;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.m.R;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.PackageUtils;
import com.nineoldandroids.view.ViewHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class InitActivity extends BaseActivity {
	private ViewPager viewPager;
	private View indicator;
	/**
	 * Message code sent to the handler both on a first launch and after the guide is marked done.
	 */
	private final int MSG_START = 1000;
	private Handler handler2 = new InitHandler(this);
	private SharedPreferences prefs;
	boolean isFirstIn = false;
	private EdgeEffect edgeEffect;
	private int currentPage = 0;
	/**
	 * Indicators in the same order as guide pages 0 to 2; the selected page's indicator is the
	 * enabled one.
	 */
	private ArrayList<View> indicators = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);
		initViews();
		checkFirstLaunch();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	private void checkFirstLaunch() {
		prefs = getSharedPreferences("init_data", Context.MODE_PRIVATE);
		// The key includes the version number, so each new version counts as a first launch; the
		// default of true means a missing key also counts as one.
		isFirstIn = prefs.getBoolean("IsFirstIn" + PackageUtils.getVersionNumber(), true);
		if (isFirstIn)
			handler2.sendEmptyMessageDelayed(MSG_START, 0);
		else {
			// Returning users skip the guide, and finish removes this screen from the back stack.
			startActivityWithoutAnim(new Intent(this, MainActivity.class));
			finish();
		}
	}

	private boolean guideShown = false;
	
	final void showGuide() {
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();
		PageChangeListener pageChangeListener = new PageChangeListener();

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicator = findViewById(R.id.indicator);
		View indicator1 = findViewById(R.id.indicator_1);
		View indicator2 = findViewById(R.id.indicator_2);
		View indicator3 = findViewById(R.id.indicator_3);
		// Only the first indicator stays enabled, matching the initial page 0.
		indicator2.setEnabled(false);
		indicator3.setEnabled(false);
		indicators = new ArrayList<View>();
		indicators.add(indicator1);
		indicators.add(indicator2);
		indicators.add(indicator3);
		
		try {
			// Reads ViewPager's private right-edge glow by reflection for overscroll detection on
			// the last page; if this fails, edgeEffect stays null and that detection is off.
			Field field = viewPager.getClass().getDeclaredField("mRightEdge");
			if(field != null) {
				field.setAccessible(true);
				edgeEffect = (EdgeEffect) field.get(viewPager);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Passing true tells ViewPager to draw pages in reverse order while the transformer is
		// applied.
		viewPager.setPageTransformer(true, new DepthPageTransformer());// 设置切换效果
		
		indicator.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.VISIBLE);
		// Pager and indicator fade from transparent to opaque over 1000 ms.
		ObjectAnimator.ofFloat(viewPager, "alpha", 0, 1).setDuration(1000).start();
		ObjectAnimator.ofFloat(indicator, "alpha", 0, 1).setDuration(1000).start();
	}
	
	/**记录首次已启动标志。*/
	final void markFirstInDone(){
		// commit writes synchronously, so the flag is stored before the handler message is sent.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("IsFirstIn" + PackageUtils.getVersionNumber(), false);
		editor.commit();
		isFirstIn = false;
		handler2.sendEmptyMessage(MSG_START);
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// A scroll state change while the right-edge glow is still animating means the user
			// pulled past the last page.
			if (edgeEffect != null && !edgeEffect.isFinished())
				markFirstInDone();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Moves the enabled state from the previous page's indicator to the selected one and
			// records the page; the indicator row is hidden on the last page, index 2.
			indicators.get(arg0).setEnabled(true);
			indicators.get(currentPage).setEnabled(false);
			currentPage = arg0;
			indicator.setVisibility(arg0 == 2 ? View.GONE : View.VISIBLE);
		}
	}

	class GuidePagerAdapter extends PagerAdapter {
		List<Integer> pageImages = new ArrayList<Integer>();
		final InitActivity initActivity = InitActivity.this;

		public GuidePagerAdapter() {
			// Three drawables, so getCount returns 3 and the last page is position 2.
			pageImages.add(Integer.valueOf(R.drawable.guided_1));
			pageImages.add(Integer.valueOf(R.drawable.guided_2));
			pageImages.add(Integer.valueOf(R.drawable.guided_3));
		}

		@Override
		public int getCount() {
			return (pageImages != null) ? pageImages.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page is identified by its own root view, since instantiateItem returns that
			// view.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = getLayoutInflater().inflate(R.layout.item_init_guide, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.image_guide);
			imageView.setImageDrawable(getResources().getDrawable(pageImages.get(position)));

			TextView startButton = (TextView) view.findViewById(R.id.btn_start_use);

			// Only the last page shows the start button.
			if (position == getCount() - 1) {
				startButton.setOnClickListener(new InitRetryListener(this));
				startButton.setVisibility(View.VISIBLE);
			} else {
				startButton.setVisibility(View.GONE);
			}
			((ViewPager) container).addView(view, 0);
			return view;
		}
	}

	// 图片切换方式
	private class DepthPageTransformer implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View view, float position) {
			// position is the page's offset from the current page: left pages fade as they move
			// away, e.g. -0.5 gives alpha 0.75; right pages up to 1 likewise, e.g. 0.4 gives 0.8;
			// pages beyond 1 on the right are left unchanged.
			if (position <= 0) {
				ViewHelper.setAlpha(view, position * 0.5f + 1);// 左视图透明度(没有位移)
			} else if (position <= 1) {
				ViewHelper.setAlpha(view, 1 - position * 0.5f);// 右视图透明度(没有位移)
			}
		}
	}
}
