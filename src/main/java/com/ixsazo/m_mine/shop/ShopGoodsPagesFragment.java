/*
 * Shows one shelf state's goods split into category tabs. loadCategories fetches the shop's
 * categories for the shelf flag once. createPages then builds one ShopGoodsItemFragment per
 * category and stamps each category with its index.
 */
package com.ixsazo.m_mine.shop;

import com.ixsazo.base.BaseFragment;
import com.ixsazo.base.BaseGoodsPagesFragment;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.ArrayList;

public class ShopGoodsPagesFragment extends BaseGoodsPagesFragment {


    @Override
    protected void initPageViews() {
        TopBarUtils.hideTopBar(rootView);
    }
    /**
     * ShopGoodsManagerActivity passes these values as "FRAGMENT_TYPE", and getShelfFlag forwards
     * them as the server's flag.
     */
    public static int TYPE_ON_SHELF = 0;
    public static int TYPE_OFF_SHELF = 1;

    @Override
    protected ArrayList<BaseFragment> createPages() {
        ArrayList<BaseFragment> pages = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // Stores the index on the category; ShopGoodsItemFragment.getLoadMode reads it back as
            // its load mode.
            categories.get(i).setTabItemCount(i);
            pages.add(ShopGoodsItemFragment.newInstance(categories.get(i), getShelfFlag()));
        }
        return pages;
    }

    @Override
    protected void loadCategories() {
        // Requests categories only while the list is empty, so repeated calls after a load do
        // nothing.
        if (categories.size() == 0) {
            HttpHelper.showLoadingState(rootView);
            GoodsApi.getGoodsIfication("api/Shop/GetShopCategory?userId=" + AccountManager.getInstance().getUser().getUserID() + "&flag=" + getShelfFlag(), handler, categoryWhat, toString());
        }
    }

    private int getShelfFlag() {
        return getArguments().getInt("FRAGMENT_TYPE");
    }
}
