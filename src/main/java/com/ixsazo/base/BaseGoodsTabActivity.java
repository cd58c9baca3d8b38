/*
 * Base activity showing a fixed set of fragments in a ViewPager driven by a NavigationTabStrip.
 * onCreate runs onPreInit, then finds the tab strip and calls initTabStrip, then finds the pager,
 * creates the fragments and attaches the adapter. initTabStrip therefore runs before viewPager is
 * set. fragments must exist before setAdapter because getCount reads it.
 */
package com.ixsazo.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ixsazo.m.R;
import com.ixsazo.view.NavigationTabStrip;

import java.util.ArrayList;

public abstract class BaseGoodsTabActivity extends BaseActivity {

    // tabstrip
    protected NavigationTabStrip tabStrip;
    // 碎片view
    private ViewPager viewPager;
    // 适配器
    private TabAdapter pagerAdapter;
    // 碎片
    ArrayList<BaseFragment> fragments;

    /**
     * 设置tab标题
     * @param tabTitles
     */
    protected void setTabTitles(String[] tabTitles) {
        // tabStrip is null until initViews, so titles can be set from initTabStrip or later.
        tabStrip.setTitles(tabTitles);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shopping);
         onPreInit();
         initViews();
         pagerAdapter = new TabAdapter(getSupportFragmentManager());
         fragments = createFragments();
         viewPager.setAdapter(pagerAdapter);
         tabStrip.setViewPager(viewPager);
         tabStrip.setOnTabStripSelectedIndexListener(new GoodsTabSelectListener(this));
    }

    protected void onPreInit() {

    }

    private void initViews() {

        tabStrip = (NavigationTabStrip) findViewById(R.id.tabstrip_cart);
        initTabStrip();
        viewPager = (ViewPager) findViewById(R.id.viewpager_cart);
    }

    protected abstract void initTabStrip();

    protected abstract ArrayList<BaseFragment> createFragments();

    private class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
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

        /**
         * Empty body without the super call: fragments that leave the visible range are not
         * detached and stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
