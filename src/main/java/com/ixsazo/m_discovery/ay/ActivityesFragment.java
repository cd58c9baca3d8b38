/*
 * Shows the paged list of activity ads as a plain vertical list with dividers. The base recycler
 * fragment calls fetchPage to request a page into items, and the list-style ActivityAdapter
 * renders them. Tapping a row opens the entry's AD_Link, whereas the home-style button opens
 * AD_Extra3.
 */
package com.ixsazo.m_discovery.ay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixsazo.base.BaseRecyclerFragment;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.decoration.LinearDividerDecoration;
import com.ixsazo.utils.nav.TopBarUtils;

public class ActivityesFragment extends BaseRecyclerFragment<AdInfo> {
    @Override
    protected void afterViewInit() {
        showMessage = false;
        TopBarUtils.hideTopBar(rootView);
        LinearDividerDecoration decoration = new LinearDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setBackgroundResource(R.color.bg_default);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The one-argument constructor selects the list layout, with description and end marker.
        return new ActivityAdapter(items);
    }

    @Override
    protected void fetchPage(int loadMode) {
        // this.page is sent as pageIndex, so each call fetches whichever page the base class has
        // currently set.
        ApiRequestHelper.requestWithCallback("api/Ads/GetActivity?pageIndex=" + this.page, handler, loadMode, AdInfo.class, this.toString(), null);
    }


    @Override
    protected int getLoadMode() {
        return 0;
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onItemClick(int position, Object item) {
        AdInfo adInfo = (AdInfo) item;
        IntentNavigator.openLinkTarget(getActivity(), adInfo.getAD_Link());
    }
}
