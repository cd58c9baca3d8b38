/*
 * Lists the signed-in user's own shared posts on top of BaseListActivity's paging. fetchData
 * builds a user-specific URL with the current page and hands the handler and what code to
 * ShareRequests. Tapping an item opens ShowListDetailsActivity with the item's serial number as
 * the show id.
 */
package com.ixdarix.m_showlist;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.ixdarix.base.BaseListActivity;
import com.ixdarix.entity.ProductSpec;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.ViewUtils;

public class MyShowListActivity extends BaseListActivity<ProductSpec> {

    @Override
    protected BaseAdapter createAdapter() {
        return new ShowListAdapter(this, items);
    }

    @Override
    protected void onPreInit() {
        ViewUtils.setTitleText(this, "我的晒单");
    }

    @Override
    protected void fetchData(int what) {
        // Reads the account id directly, so this screen expects a logged-in account to be present.
        String url = "api/Share/GetByUserId?userId="+ AccountManager.getInstance().getAccount().getId()+"&pageIndex=" + page;
        ShareRequests.requestShareList(url, handler, what, toString());
    }

    @Override
    protected void onItemClicked(ProductSpec item, int index) {
        if(item != null) {
            Intent intent = new Intent(this, ShowListDetailsActivity.class);
            intent.putExtra("PUT_SHOWLIST_ID", item.getSerialNo());
            startActivity(intent);
        }
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

}
