/*
 * Main-screen tab version of the cart at tab index 3, which builds the same two-page pager as
 * ShoppingCartActivity inside a fragment view. onCreateView inflates the layout, hides the
 * no-network view and sets the title, then runs setupPages. setupPages binds the tab strip and
 * pager and adds the lucky and goods fragments in that order. Tab activation and tab changes add
 * no behaviour of their own.
 */
package com.ixdarix.m_shopping_cart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseFragment;
import com.ixdarix.base.BaseIndexFragment;
import com.ixdarix.base.MainActivity;
import com.ixdarix.utils.ViewUtils;
import com.ixdarix.view.NavigationTabStrip;

import java.util.ArrayList;

/**
 * 抢宝功能购物车
 */

public class ShoppingCartFragment extends BaseIndexFragment {

    private ViewPager viewPager;
    private NavigationTabStrip tabStrip;

    private ShoppingCartFragmentPagerAdapter pagerAdapter;
    /**
     * The pager position maps directly to the index in this list.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onTabActive(MainActivity activity) {
    }

    @Override
    protected int getTabIndex() {
        return 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_show_order, null);
        ViewUtils.hideNoNetworkView(rootView);
        ViewUtils.setViewTitle(rootView, "购物车");

        setupPages();
        return rootView;
    }


    private void setupPages() {
        findViews();
        // Uses the hosting activity's fragment manager rather than this fragment's child manager,
        // so the cart pages are added at activity level.
        pagerAdapter = new ShoppingCartFragmentPagerAdapter(getActivity().getSupportFragmentManager());
        fragments.add(new LuckyCartFragment());
        fragments.add(new GoodsCartFragment());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    private void findViews() {
        tabStrip = (NavigationTabStrip) rootView.findViewById(R.id.tabStrip);
        tabStrip.setTitles(new String[]{"夺宝", "购物"});
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

    }

    private class ShoppingCartFragmentPagerAdapter extends FragmentPagerAdapter {

        public ShoppingCartFragmentPagerAdapter(FragmentManager fm) {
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
            return super.instantiateItem(container, position);
        }

    }

@Override
    public void onTabChanged(int index) {
        super.onTabChanged(index);
    }


}
