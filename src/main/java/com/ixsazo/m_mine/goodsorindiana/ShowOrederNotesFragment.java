/*
 * Paged list of one user's show posts, loaded for the user id taken from the arguments. Tapping a
 * row opens that post's details by share id.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.ixsazo.base.BaseGoodsListFragment;
import com.ixsazo.entity.ShowListInfo;
import com.ixsazo.m_discovery.show.ShowListAdapter;
import com.ixsazo.m_discovery.show.ShowListApi;
import com.ixsazo.m_discovery.show.ShowListDetailsActivity;

public class ShowOrederNotesFragment extends BaseGoodsListFragment<ShowListInfo> {
    private int userId = -1;

    @Override
    protected BaseAdapter createAdapter() {
        return new ShowListAdapter(getActivity(), items);
    }

    @Override
    protected void onInitViews() {
        // Read before the base setup runs, so the field already holds the id when that setup
        // proceeds.
        userId = getArguments().getInt("USERID", -1);
        super.onInitViews();
    }

    @Override
    protected void fetchData(int loadMode) {
        // With no USERID argument the id stays -1, so nothing is requested and the list stays
        // empty.
        if (userId >= 0)
            ShowListApi.loadShareList("api/Share/GetByUserId?userId=" + userId + "&pageIndex=" + this.page, handler, loadMode, toString());
    }

    @Override
    protected int getLoadMode() {
        return getArguments().getInt("USERID", 0);
    }

    @Override
    protected void onListItemClick(ShowListInfo data, int position) {
        // Null rows are ignored; any other row opens its details.
        if (data == null)
            return;
        Intent intent = new Intent(getActivity(), ShowListDetailsActivity.class);
        intent.putExtra("PUT_SHOWLIST_ID", data.getShareID());
        startActivity(intent);
    }
}
