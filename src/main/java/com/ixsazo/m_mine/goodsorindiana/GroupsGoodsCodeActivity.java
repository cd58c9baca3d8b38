/*
 * Group-buy order screen with five tabs, one GroupsGoodsCodeFragment each: initTabStrip sets the
 * title and the tab labels, and createFragments builds one page per label.
 */
package com.ixsazo.m_mine.goodsorindiana;

import com.ixsazo.base.BaseFragment;
import com.ixsazo.base.BaseGoodsTabActivity;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.ArrayList;

/**
 * 拼团订单（我的拼团码）
 */
public class GroupsGoodsCodeActivity extends BaseGoodsTabActivity {

	/**
	 * The number of titles sets the number of fragments, and each index picks an entry of the
	 * fragment's stateCodes. A sixth title would need a sixth state code, or fetchData would index
	 * past that array.
	 */
	private String[] tabTitles = {
			"全部", "待付款", "待发货",
			"待收货", "已完成"
	};

	@Override
	protected void initTabStrip() {
		TopBarUtils.setTitle(this, "拼团订单");
		setTabTitles(tabTitles);
	}

	@Override
	protected ArrayList<BaseFragment> createFragments() {
		ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
		// tab indexes 0 to 4 line up with GroupsGoodsCodeFragment's state codes
		for (int i = 0; i < tabTitles.length; i++) {
			fragments.add(GroupsGoodsCodeFragment.newInstance(i));
		}
		return fragments;
	}
}
