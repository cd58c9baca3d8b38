/*
 * Tab-strip listener that, once a tab selection finishes, tells the fragment at that index in
 * BaseGoodsTabActivity that its tab was selected.
 */
package com.ixsazo.base;

import com.ixsazo.view.NavigationTabStrip;

class GoodsTabSelectListener implements NavigationTabStrip.OnTabStripSelectedIndexListener {

    final BaseGoodsTabActivity activity;

    GoodsTabSelectListener(BaseGoodsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTabSelected(String title, int index) {
    }

    /**
     * The index points into fragments directly, so tab order and list order must match; the value
     * 1 is passed for every tab.
     */
    @Override
    public void onEndTabSelected(String title, int index) {
        ((BaseFragment) activity.fragments.get(index)).onTabSelected(1);
    }

}
