/*
 * Tab at index 2 that shows the public list of shared posts through MainListFragment's paging.
 * requestData asks for the current pageIndex and passes the what code through, so each reply lands
 * in the matching handleMessage case. A tapped item opens ShowListDetailsActivity with its serial
 * number.
 */
package com.ixdarix.m_showlist;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.ixdarix.base.MainActivity;
import com.ixdarix.entity.ProductSpec;
import com.ixdarix.utils.ViewUtils;

public class ShowListFragment extends MainListFragment<ProductSpec> {

    @Override
    protected void onTabActive(MainActivity activity) {
        ViewUtils.setViewTitle(rootView, "晒单");
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ShowListAdapter(getActivity(), items);
    }

    @Override
    protected void requestData(int what) {
        String url = "api/Share/Get?pageIndex=" + pageIndex;
        ShareRequests.requestShareList(url, handler, what, toString());
    }

    @Override
    protected void onItemSelected(ProductSpec item, int position) {
        if(item != null) {
            Intent intent = new Intent(getActivity(), ShowListDetailsActivity.class);
            intent.putExtra("PUT_SHOWLIST_ID", item.getSerialNo());
            startActivity(intent);
        }
    }

    @Override
    protected int getTabIndex() {
        // An index other than 0 means this tab does not load in onCreateView; its first load comes
        // from onTabChanged.
        return 2;
    }
}
