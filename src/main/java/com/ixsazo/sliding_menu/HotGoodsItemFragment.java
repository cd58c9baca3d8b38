/*
 * Shows one category's goods in a two-column grid, as one tab of a multi-tab screen. newInstance
 * stores the category in the arguments under FRAGMENT_TYPE. fetchPage reads the category id from
 * there for each page request, and getLoadMode returns the tab index stored on the category.
 * Tapping an item opens its details.
 */
package com.ixsazo.sliding_menu;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixsazo.base.BaseRecyclerFragment;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.entity.GoodsIfication;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.decoration.GridSpacingDecoration;
import com.ixsazo.utils.nav.TopBarUtils;

public class HotGoodsItemFragment extends BaseRecyclerFragment<GoodsBase> {

    @Override
    protected void beforeViewInit() {
        TopBarUtils.hideTopBar(rootView);
    }


    @Override
    protected void afterViewInit() {
        GridSpacingDecoration decoration = new GridSpacingDecoration(CommonUtils.dpToPx(5.0F), false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setBackgroundResource(R.color.bg_default);
    }

    /**
     * Creating the fragment through this method is required, because getIfication and getLoadMode
     * read the category back from the arguments and would throw without them.
     */
    public static BaseRecyclerFragment newInstance(GoodsIfication model) {
        HotGoodsItemFragment fragment = new HotGoodsItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("FRAGMENT_TYPE", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new GoodsListAdapter(items);
    }

    @Override
    protected void fetchPage(int mode) {
        // A logged-out user is sent as userId 0.
        int userId = AccountManager.getInstance().isLogin() ? AccountManager.getInstance().getUser().getUserID() : 0;
        // betweenPrice and orderType are both sent as 0 and keyword is empty, so only the category
        // id and page change between requests.
        String requestUrl = "api/Goods/GetPageByCategory?userId=" + userId
                + "&categoryId=" + getIfication().getGCID() + "&betweenPrice="
                + 0
                + "&keyword=&pageIndex="
                + page + "&orderType=0";
        ApiRequestHelper.requestWithCallback(requestUrl, handler, mode,
                GoodsBase.class, toString(), null);
    }

    protected GoodsIfication getIfication() {
        return (GoodsIfication) this.getArguments().getSerializable("FRAGMENT_TYPE");
    }

    @Override
    protected int getLoadMode() {
        // Returns the tab index the host set in createPages; for example, the first tab gives 0.
        return ((GoodsIfication) this.getArguments().getSerializable("FRAGMENT_TYPE")).getTabItemCount();
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    public void onItemClick(int position, Object data) {
        GoodsBase goods = (GoodsBase) data;
        // Opens the details screen using the goods' buy type and id.
        IntentNavigator.openTypedGoodsDetailsDefault(getActivity(), goods.getIsBuy(), goods.getGoodsID());
    }
}
