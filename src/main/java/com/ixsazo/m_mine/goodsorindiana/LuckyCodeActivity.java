/*
 * Tab screen of the user's draw entries with one LuckyCodeFragment per tab title. Each fragment
 * gets its tab index, which it maps to a state code.
 */
package com.ixsazo.m_mine.goodsorindiana;

import com.ixsazo.base.BaseFragment;
import com.ixsazo.base.BaseGoodsTabActivity;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.ArrayList;

public class LuckyCodeActivity extends BaseGoodsTabActivity{

    private String[] tabTitles = new String[]{"全部", "进行中", "即将揭晓", "已揭晓"};

    @Override
    protected void initTabStrip() {
        TopBarUtils.setTitle(this, "我的夺宝");
        setTabTitles(tabTitles);
    }

    @Override
    protected ArrayList<BaseFragment> createFragments() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // The four titles must match LuckyCodeFragment.stateCodes in length and order, because the
        // index selects the code.
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(LuckyCodeFragment.newInstance(i));
        }
        return fragments;
    }
}
