/*
 * Uses the same tab pattern for the four titles of this screen. setupTabs sets the page title and
 * labels, and createFragments makes one LuckyCodeFragment per title with the title's index as its
 * type, so labels and fragments match by position.
 */
package com.ixdarix.m_mine.goodsorindiana;

import com.ixdarix.base.BaseFragment;
import com.ixdarix.base.BaseGoodsListActivity;
import com.ixdarix.utils.ViewUtils;

import java.util.ArrayList;

public class LuckyCodeActivity extends BaseGoodsListActivity {

	private String[] tabTitles={
			"全部",
			"进行中",
			"即将揭晓",
			"已揭晓",
	};

	@Override
	protected void setupTabs() {
		ViewUtils.setTitleText(this,"我的夺宝");
		setTabTitles(tabTitles);
	}

	@Override
	protected ArrayList<BaseFragment> createFragments() {
		final ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
		for (int i = 0; i < tabTitles.length; i++) {
			fragments.add(LuckyCodeFragment.newInstance(i));
		}
		return fragments;
	}

}
