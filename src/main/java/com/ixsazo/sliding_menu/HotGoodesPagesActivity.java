/*
 * Builds a tabbed screen with one hot-goods page per top-level goods category, asking the server
 * for the categories only when none are held yet.
 */
package com.ixsazo.sliding_menu;

import com.ixsazo.base.BaseFragment;
import com.ixsazo.base.BaseGoodsPagesActivity;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.ArrayList;

public class HotGoodesPagesActivity extends BaseGoodsPagesActivity {

    @Override
    protected void initPageViews() {
        TopBarUtils.setTitle(this, "");
    }

    @Override
    protected ArrayList<BaseFragment> createPages() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // Each category is tagged with its tab index, which its fragment later returns from
            // getLoadMode; the third category gets 2.
            categories.get(i).setTabItemCount(i);
            fragments.add(HotGoodsItemFragment.newInstance(categories.get(i)));
        }
        return fragments;
    }

    @Override
    protected void loadCategories() {
        // Categories already loaded are reused. The reply comes back on handler under
        // categoryWhat.
        if (categories.size() == 0) {
            HttpHelper.showLoadingState(this);
            GoodsApi.getGoodsIfication("api/Category/GetByParentId?parentId=" + 0, handler, categoryWhat, toString());
        }
    }
}
