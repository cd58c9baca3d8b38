/*
 * Lists the share posts of the user given by the USERID argument, page by page, in a
 * ShowListAdapter; tapping a row opens ShowListDetailsActivity for that post's serial number.
 * onPreInit reads the id and fetchData requests only when it is 0 or more.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.ixdarix.base.BaseGoodsListFragment;
import com.ixdarix.entity.ProductSpec;
import com.ixdarix.m_showlist.ShareRequests;
import com.ixdarix.m_showlist.ShowListAdapter;
import com.ixdarix.m_showlist.ShowListDetailsActivity;

/**
 * 晒单记录
 */
public class ShowOrederNotesFragment extends BaseGoodsListFragment<ProductSpec> {

    /**
     * Stays -1 until onPreInit runs; any negative value stops fetching.
     */
    private int userId = -1;

    public static BaseGoodsListFragment newInstance(int filterType) {
        ShowOrederNotesFragment fragment = new ShowOrederNotesFragment();
        Bundle args = new Bundle();
        args.putInt("USERID", filterType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ShowListAdapter(getActivity(), items);
    }

    @Override
    protected void onPreInit() {
        userId = getArguments().getInt("USERID", -1);
        // userId is set before the base onPreInit, so it is ready if that call leads to a fetch.
        super.onPreInit();
    }

    @Override
    protected void fetchData(int loadType) {
        if (userId >= 0) {
            // For user 42 and page 3: api/Share/GetByUserId?userId=42&pageIndex=3.
            String url = "api/Share/GetByUserId" + "?userId=" + userId + "&pageIndex=" + page;
            ShareRequests.requestShareList(url, handler, loadType, toString());
        }
    }

    @Override
    protected int getInitialMode() {
        return getArguments().getInt("USERID", 0);
    }

    @Override
    protected void onItemClicked(ProductSpec data, int position) {
        // Null data is ignored; otherwise the serial number goes in the PUT_SHOWLIST_ID extra.
        if (data != null) {
            Intent intent = new Intent(getActivity(), ShowListDetailsActivity.class);
            intent.putExtra("PUT_SHOWLIST_ID", data.getSerialNo());
            startActivity(intent);
        }
    }

}
