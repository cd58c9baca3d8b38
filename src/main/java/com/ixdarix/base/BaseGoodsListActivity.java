/*
 * Abstract tabbed pager activity: onCreate inflates activity_show_order, runs the onPreInit hook,
 * binds the tab strip (calling setupTabs) and the ViewPager, then takes the fragment list from
 * createFragments. Finally the pager is bound to the adapter and the tab strip, and tab selections
 * go to a TabSelectListener. The inner adapter reads the fragments field directly, so
 * createFragments must return a non-null list.
 */
package com.ixdarix.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ixsazo.m.R;
import com.ixdarix.view.NavigationTabStrip;

import java.util.ArrayList;

/**
 * 基础分页Activity
 */
public abstract class BaseGoodsListActivity extends BaseActivity {

	protected NavigationTabStrip tabStrip;
	private ViewPager viewPager;
	private FragmentsPagerAdapter pagerAdapter;

	ArrayList<BaseFragment> fragments;

	protected void setTabTitles(String[] titles){
		tabStrip.setTitles(titles);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_show_order);
		onPreInit();
		bindViews();
		
		pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager());
		// The adapter exists before this list, but it reads fragments only once the pager is
		// attached on the next lines, so this order works.
		fragments = createFragments();

		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);

		tabStrip.setOnTabStripSelectedIndexListener(new TabSelectListener(this));
	}

	protected void onPreInit(){
		
	}
	
	/**
	 * 绑定View
	 */
	private void bindViews() {
		tabStrip = (NavigationTabStrip) findViewById(R.id.order_tabstrip);
		
		// Runs after tabStrip is bound, so a subclass can call setTabTitles here; viewPager is
		// still null at this point.
		setupTabs();

		viewPager = (ViewPager) findViewById(R.id.order_viewpager);
	}
	
	protected abstract void setupTabs();
	protected abstract ArrayList<BaseFragment> createFragments();

	private class FragmentsPagerAdapter extends FragmentPagerAdapter {

		public FragmentsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {

			return fragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			return super.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

	}
	
}
