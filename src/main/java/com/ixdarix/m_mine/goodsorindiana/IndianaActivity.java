/*
 * Hosts the lucky record list as one tab per entry of tabTitles. setupTabs sets the screen title
 * and the tab labels, and createFragments builds one IndianaFragment per title, passing the
 * title's index as its tab type.
 */
package com.ixdarix.m_mine.goodsorindiana;

import com.ixdarix.base.BaseFragment;
import com.ixdarix.base.BaseGoodsListActivity;
import com.ixdarix.utils.ViewUtils;

import java.util.ArrayList;

public class IndianaActivity extends BaseGoodsListActivity {

	private String[] tabTitles = {
			"全部",
			"待领取",
			"待发货",
			"待收货",
			"待晒单",
	};

	@Override
	protected void setupTabs() {
		ViewUtils.setTitleText(this,"幸运记录");
		setTabTitles(tabTitles);
	}

	@Override
	protected ArrayList<BaseFragment> createFragments() {
		final ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
		for (int i = 0; i < tabTitles.length; i++) {
			fragments.add(IndianaFragment.newInstance(i));
		}
		return fragments;
	}
}
