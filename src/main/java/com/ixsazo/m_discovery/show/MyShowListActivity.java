/*
 * Lists the logged-in user's own shares. Each page is fetched with the user's id as a filter, and
 * a tapped row opens ShowListDetailsActivity for that share.
 */
package com.ixsazo.m_discovery.show;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.ixsazo.base.BaseListActivity;
import com.ixsazo.entity.ShowListInfo;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.nav.TopBarUtils;

public class MyShowListActivity extends BaseListActivity<ShowListInfo> {

    @Override
    protected BaseAdapter createAdapter() {
        return new ShowListAdapter(this,items);
    }

    @Override
    protected void onInitViews() {
        TopBarUtils.setTitle(this, "");
    }

    @Override
    protected void fetchData(int loadType) {
        // This needs a logged-in user, since getUser() is dereferenced. loadType goes out as the
        // request code and the page number comes from the inherited page field. The listing
        // callback splits each share's image string into an array.
        ShowListApi
                .loadShareList(
                        "api/Share/Get?pageIndex=" + page + "&UserId=" + AccountManager.getInstance().getUser().getUserID(),
                        handler, loadType, toString());
    }

    @Override
    protected void onListItemClick(ShowListInfo item, int position) {
        if (item != null) {
            Intent intent = new Intent(this, ShowListDetailsActivity.class);
            intent.putExtra("PUT_SHOWLIST_ID",item.getShareID());
            startActivity(intent);

        }
    }

    @Override
    protected View getHeaderView() {
        return null;
    }


}
