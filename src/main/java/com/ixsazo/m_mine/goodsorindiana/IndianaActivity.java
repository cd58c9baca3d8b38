/*
 * Tab screen of lucky records with one IndianaFragment per tab title. Each fragment gets its tab
 * index, which it maps to a server state code.
 */
package com.ixsazo.m_mine.goodsorindiana;

import com.ixsazo.base.BaseFragment;
import com.ixsazo.base.BaseGoodsTabActivity;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.ArrayList;

public class IndianaActivity extends BaseGoodsTabActivity {
    private String[] tabTitles = new String[]{"全部", "待领取", "待发货", "待收货", "待晒单"};

    @Override
    protected void initTabStrip() {
        TopBarUtils.setTitle(this, "幸运记录");
        setTabTitles(tabTitles);
    }

    @Override
    protected ArrayList<BaseFragment> createFragments() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // The titles and IndianaFragment.stateCodes must stay the same length and order, because
        // the index picks the code.
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(IndianaFragment.newInstance(i));
        }
        return fragments;
    }
}
