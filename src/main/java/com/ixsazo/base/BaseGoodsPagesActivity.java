package com.ixsazo.base;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.ixsazo.entity.GoodsIfication;
import com.ixsazo.m.R;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.HttpHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base activity that loads goods categories and shows one pager page per category under a tab
 * strip. onCreate inflates the layout, lets subclasses set up views, creates the adapter and calls
 * loadCategories. That reply reaches handleMessage with what 18, arg1 1001 on success and the
 * category list as obj; only then is the pager built. Page titles are read from categories by
 * position, so createPages needs to return one fragment per category in the same order.
 */
public abstract class BaseGoodsPagesActivity extends BaseActivity {

    // tabs
    protected PagerSlidingTabStrip tabStrip;
    // viewpagers
    private ViewPager viewPager;
    // 适配器
    private PagesAdapter pagerAdapter;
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
        // The loading dialog and loading state are hidden for every message, before what is
        // checked.
        HttpHelper.dismissLoading();
        HttpHelper.hideLoadingState(this);

        switch (msg.what) {

            case categoryWhat:
                loading = false;
                if (msg.arg1 == 1001 && msg.obj != null) {

                    // Each successful reply is appended to categories; an empty list leaves the
                    // pager unset and only shows a toast.
                    categories.addAll((Collection<? extends GoodsIfication>) msg.obj);

                    if (categories.size() == 0) {
                        ToastUtils.show("商品分类异常!");

                    } else {
                        setupViewPager();
                    }

                } else {

                    // Failure shows the empty state and the error string, or a default text when
                    // obj is null.
                    HttpHelper.showEmptyState(this);
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "获取商品分类失败！");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frament_goods_page);
        onInitViews();

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager_cart);
        initPageViews();

        // Created here but attached only in setupViewPager, because getCount reads fragments,
        // which stays null until then.
        pagerAdapter = new PagesAdapter(getSupportFragmentManager());
        loadCategories();
    }

    private void setupViewPager() {

        // Pages are created once; a later call reuses the same fragments.
        if (fragments == null)
            fragments = createPages();

        viewPager.setAdapter(pagerAdapter);

        int color = getResources().getColor(R.color.red);
        // Pressed and selected tabs use red text, all others gray.
        ColorStateList colorStateList = createTabColors(color, color, getResources().getColor(R.color.gray));
        tabStrip.setTextColor(colorStateList);

        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new GoodsPagesPageListener(this));
    }

    protected void onInitViews() {

    }

    private ColorStateList createTabColors(int pressed, int checked, int normal) {
        // ColorStateList takes the first state set that matches, so the empty set, which matches
        // every state, must come last as the default.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected},
                new int[]{}}, new int[]{pressed, checked, normal});
    }

    protected abstract void initPageViews();

    protected abstract ArrayList<BaseFragment> createPages();

    protected abstract void loadCategories();

    private class PagesAdapter extends FragmentStatePagerAdapter {

        public PagesAdapter(FragmentManager fm) {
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
