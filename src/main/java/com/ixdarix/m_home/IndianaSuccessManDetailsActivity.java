/*
 * Extends the base goods list activity, adding no tabs and supplying no fragment list of its own.
 */
package com.ixdarix.m_home;

import com.ixdarix.base.BaseFragment;
import com.ixdarix.base.BaseGoodsListActivity;

import java.util.ArrayList;

public class IndianaSuccessManDetailsActivity extends BaseGoodsListActivity {
	@Override
	protected void setupTabs() {

	}

	@Override
	protected ArrayList<BaseFragment> createFragments() {
		return null;
	}
}
