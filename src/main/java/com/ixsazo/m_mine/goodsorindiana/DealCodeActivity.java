/*
 * Shows the transaction history as four tabs. initTabStrip sets the top bar title and labels, and
 * createFragments adds one DealCodeFragment per title with its index, which DealCodeFragment maps
 * to a request state.
 */
package com.ixsazo.m_mine.goodsorindiana;

import com.ixsazo.base.BaseFragment;
import com.ixsazo.base.BaseGoodsTabActivity;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.ArrayList;

public class DealCodeActivity extends BaseGoodsTabActivity {

	private String[] tabTitles={
			"全部",
			"消费券",
			"夺宝币",
			"红包",
	};


	@Override
	protected void initTabStrip() {
		TopBarUtils.setTitle(this,"交易明细");
		setTabTitles(tabTitles);
	}

	@Override
	protected ArrayList<BaseFragment> createFragments() {
		final ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
		for (int i = 0; i < tabTitles.length; i++) {
			fragments.add(DealCodeFragment.newInstance(i));
		}
		return fragments;
	}

}
