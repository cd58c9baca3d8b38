/*
 * Keeps AdvertView's indicator dots, currentIndex and selection callback in step with the pager's
 * current page.
 */
package com.ixsazo.view;

import android.support.v4.view.ViewPager;
import android.view.View;

 class PageChangeListener implements ViewPager.OnPageChangeListener {
    final AdvertView advertView;

    PageChangeListener(AdvertView advertView) {
        this.advertView = advertView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (advertView.indicatorLayout!=null&&advertView.indicatorLayout.getVisibility()==View.VISIBLE ){
            // Page positions can run past the item count, so they are folded with a modulo. With 5
            // items, moving from position 6 to 7 disables dot 1 and enables dot 2.
            advertView.indicatorLayout.getChildAt(advertView.currentIndex % advertView.items.size()).setEnabled(false);
            advertView.indicatorLayout.getChildAt(position % advertView.items.size()).setEnabled(true);
        }
        // currentIndex keeps the raw position, which AutoScrollHandler advances from. Only the
        // listener receives the folded index.
        advertView.currentIndex=position;
        advertView.refresh();
        if (advertView.clickListener != null && advertView.items.size() > 0) {
            advertView.clickListener.onPageSelected(position % advertView.items.size());
        }
    }

}
