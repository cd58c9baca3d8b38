/*
 * Tab fragment listing every share page by page, on a white background with the top bar hidden. A
 * tapped row opens ShowListDetailsActivity with the share id.
 */
package com.ixsazo.m_discovery.show;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.ixsazo.base.BaseGoodsListFragment;
import com.ixsazo.entity.ShowListInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.nav.TopBarUtils;

public class ShowListFragment extends BaseGoodsListFragment<ShowListInfo> {

    @Override
    protected void onInitViews() {
        TopBarUtils.hideTopBar(rootView);
    }

    @Override
    protected void onInitData() {
        listView.setBackgroundResource(R.color.white);
    }


    @Override
    protected BaseAdapter createAdapter() {
        return new ShowListAdapter(getActivity(),items);
    }

    @Override
    protected void fetchData(int pageIndex) {
        // The argument goes out as the request code and the page number comes from the inherited
        // page field. Unlike MyShowListActivity, no user filter is added.
        ShowListApi
                .loadShareList("api/Share/Get?pageIndex=" + page,
                        handler, pageIndex, toString());
    }

    @Override
    protected void onListItemClick(ShowListInfo item, int position) {
        //点击详情页面
        if (item != null) {
            Intent intent = new Intent(getActivity(), ShowListDetailsActivity.class);
            // PUT_SHOWLIST_ID is the key ShowListDetailsActivity reads; if the value is missing
            // there it becomes -1 and the empty state shows.
            intent.putExtra("PUT_SHOWLIST_ID",item.getShareID());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logError("show_onResume");
    }

    @Override
    public void onTabSelected(int index) {
        super.onTabSelected(index);
        LogUtils.logError("show_onFragmentShow");
    }

    @Override
    protected int getLoadMode() {
        return 2;
    }
}
