/*
 * Standalone cart screen that pages between the lucky-draw cart and the goods cart under a
 * two-title tab strip. setupPages first binds the views, then fills the fragment list and attaches
 * the adapter. The adapter's count and items read that list by position. The tab titles follow the
 * same order as the fragments, lucky first.
 */
package com.ixdarix.m_shopping_cart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseActivity;
import com.ixdarix.base.BaseFragment;
import com.ixdarix.utils.ViewUtils;
import com.ixdarix.view.NavigationTabStrip;

import java.util.ArrayList;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity {

    private ViewPager viewPager;
    private NavigationTabStrip tabStrip;

    private ShoppingCartPagerAdapter pagerAdapter;
    /**
     * The index in this list is the pager position. It must be filled before setAdapter, which is
     * when the pager first reads the count.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_order);
        ViewUtils.setTitleText(this, "购物车");
        setupPages();


    }

    private void setupPages() {
        findViews();
        pagerAdapter = new ShoppingCartPagerAdapter(getSupportFragmentManager());
        // The order here must match the tab titles set in findViews.
        fragments.add(new LuckyCartFragment());
        fragments.add(new GoodsCartFragment());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    private void findViews() {
        tabStrip = (NavigationTabStrip) findViewById(R.id.tabStrip);
        tabStrip.setTitles(new String[]{"夺宝", "购物"});
        viewPager = (ViewPager) findViewById(R.id.viewPager);

    }

    private class ShoppingCartPagerAdapter extends FragmentPagerAdapter {

        public ShoppingCartPagerAdapter(FragmentManager fm) {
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
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Defers to the base adapter, which reuses a fragment already added for this position
            // and otherwise calls getItem.
            return super.instantiateItem(container, position);
        }

    }
}
