package com.ixsazo.base;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.ixsazo.entity.GoodsIfication;
import com.ixsazo.m.R;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.HttpHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Fragment that loads goods categories and shows one pager page per category under a tab strip.
 * After its view is built it calls loadCategories; the reply reaches handleMessage with what 18,
 * arg1 1001 and the list as obj, fills categories and builds pages through createPages.
 * loadCategories runs again on every onTabSelected, but categories are filled only while empty, so
 * repeated replies add no tabs. Because categories and fragments are fields, a recreated view
 * rebuilds the pager from them at once. Titles are read from categories by position, so pages must
 * follow category order.
 */
public abstract class BaseGoodsPagesFragment extends BaseFragment {

    // tabs
    protected PagerSlidingTabStrip tabStrip;
    // viewpagers
    private ViewPager viewPager;
    // 适配器
    private PagesFragmentAdapter adapter;
    // 碎片
    ArrayList<BaseFragment> fragments;
    // Http相关属性
    protected final int categoryWhat = 18;

    // 品类
    protected ArrayList<GoodsIfication> categories = new ArrayList<>();

    private boolean loading = false;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        HttpHelper.dismissLoading();
        // The loading dialog and loading state are hidden for every message, before what is
        // checked.
        HttpHelper.hideLoadingState(rootView);

        switch (msg.what) {

            case categoryWhat:
                loading = false;
                if (msg.arg1 == 1001 && msg.obj != null) {

                    // Only a reply arriving while categories is empty is used; later replies from
                    // onTabSelected or a recreated view leave the pager as it is.
                    if (categories.size() <= 0) {

                        categories.addAll((Collection<? extends GoodsIfication>) msg.obj);

                        if (categories.size() == 0) {
                            ToastUtils.show("商品分类异常!");

                        } else {
                            setupViewPager();

                        }
                    }
                } else {

                    // Failure only shows the empty state; no error text is shown.
                    HttpHelper.showEmptyState(rootView);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = View.inflate(getActivity(), R.layout.frament_goods_page, null);
        onInitViews();

        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_cart);
        initPageViews();

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        adapter = new PagesFragmentAdapter(getChildFragmentManager());

        // A recreated view reuses the categories that were already loaded.
        if (categories.size() > 0) {
            setupViewPager();
        }

        // Called even when categories are already known; handleMessage then ignores a successful
        // reply, so only an empty category list is filled.
        loadCategories();

        return rootView;
    }

    @Override
    public void onTabSelected(int tabPosition) {
        super.onTabSelected(tabPosition);
        // Each time this tab is selected categories are requested again.
        loadCategories();
    }

    private void setupViewPager() {

        // Pages are created once and kept across view recreation.
        if (fragments == null)
            fragments = createPages();

        viewPager.setAdapter(adapter);

        int color = getResources().getColor(R.color.red);
        ColorStateList colorStateList = createTabColors(color, color, getResources().getColor(R.color.gray));
        tabStrip.setTextColor(colorStateList);

        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new GoodsPagesFragmentPageListener(this));
    }

    protected void onInitViews() {

    }

    private ColorStateList createTabColors(int pressed, int checked, int normal) {
        // ColorStateList takes the first state set that matches, so the empty set, matching every
        // state, must come last as the default.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected},
                new int[]{}}, new int[]{pressed, checked, normal});
    }

    protected abstract void initPageViews();

    protected abstract ArrayList<BaseFragment> createPages();

    protected abstract void loadCategories();

    private class PagesFragmentAdapter extends FragmentStatePagerAdapter {

        public PagesFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // fragments stays null until setupViewPager, which is also the only place the adapter
            // is attached.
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

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return categories.get(position).getName();
        }
    }
}
