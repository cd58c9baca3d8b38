/*
 * Shows purchase orders as five tabs. initTabStrip sets the top bar title and labels, and
 * createFragments adds one GetGoodsCodeFragment per title with its index, which that fragment
 * turns into the state sent to the server.
 */
package com.ixsazo.m_mine.goodsorindiana;

import com.ixsazo.base.BaseFragment;
import com.ixsazo.base.BaseGoodsTabActivity;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.ArrayList;

public class GetGoodsCodeActivity extends BaseGoodsTabActivity {

	private String[] tabTitles={
			"全部","待付款", "待发货",
			"已收货","待评价"
			};

	@Override
	protected void initTabStrip() {
		TopBarUtils.setTitle(this, "购物订单");
		setTabTitles(tabTitles);
	}

	@Override
	protected ArrayList<BaseFragment> createFragments() {
		final ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
		for (int i = 0; i < tabTitles.length; i++) {
			fragments.add(GetGoodsCodeFragment.newInstance(i));
		}
		return fragments;
	}
}
