/*
 * Hosts two ticket tabs in a view pager: NormalTicketFragment first, then ExpiredTicketFragment. A
 * tab strip is bound to the pager, and a top-bar button opens CashingAreaActivity. onCreate sets
 * the layout before setupViews, because findViews looks up the strip and the pager in that layout.
 */
package com.ixsazo.m_mine.goods_ticket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.BaseFragment;
import com.ixsazo.m.R;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.NavigationTabStrip;
import com.ixsazo.view.ScrollCancelableViewPager;

import java.util.ArrayList;

/**
 * 我的礼包页面
 * 
 */
public class MyTicketActivity extends BaseActivity {
	/**
	 * Titles follow pager order: index 0 goes with NormalTicketFragment, index 1 with
	 * ExpiredTicketFragment.
	 */
	private static final String[] titles = new String[] { "", "已使用/已过期" };
	private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private NavigationTabStrip tabStrip;
	private TicketPagerAdapter pagerAdapter;
	private ScrollCancelableViewPager viewPager;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_shopping);
		TopBarUtils.setTitle(this, "");
		setupViews();
		TopBarUtils.setRightTextButton(this, "", new MyTicketCashingListener(this));
	}

	private void setupViews() {
		findViews();
		pagerAdapter = new TicketPagerAdapter(getSupportFragmentManager());
		// Fragments are added before setAdapter, so getCount already returns 2 when the pager
		// first asks.
		fragments.add(new NormalTicketFragment());
		fragments.add(new ExpiredTicketFragment());
		viewPager.setAdapter(pagerAdapter);
		// The strip is bound only after the pager has its adapter, so it can read the page count.
		tabStrip.setViewPager(viewPager);

	}

	private void findViews() {
		tabStrip = (NavigationTabStrip) findViewById(R.id.tabstrip_cart);
		tabStrip.setTitles(titles);
		viewPager = (ScrollCancelableViewPager) findViewById(R.id.viewpager_cart);
	}

	private class TicketPagerAdapter extends FragmentPagerAdapter {

		public TicketPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instance built in setupViews, not a new fragment.
			return fragments.get(position);
		}


		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		/**
		 * The body is empty, so pages scrolled out of range are not passed to the superclass and
		 * stay as they are.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

}
