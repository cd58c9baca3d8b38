/*
 * Page-change listener that tells the fragment at the selected index in BaseGoodsPagesActivity
 * that its tab was selected.
 */
package com.ixsazo.base;

import android.support.v4.view.ViewPager;

class GoodsPagesPageListener implements ViewPager.OnPageChangeListener {

    final BaseGoodsPagesActivity activity;

    GoodsPagesPageListener(BaseGoodsPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The position indexes fragments directly, so the pager's pages and that list must be in the
     * same order; the value 1 is passed for every page.
     */
    @Override
    public void onPageSelected(int position) {
        ((BaseFragment) activity.fragments.get(position)).onTabSelected(1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
