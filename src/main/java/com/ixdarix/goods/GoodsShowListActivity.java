/*
 * Paged list of shared posts for one goods item, whose id arrives in the PUT_GOODSSHOWLIST_ID
 * extra set by the detail screen. The base list class drives paging through fetchData and shows
 * rows with ShowListAdapter. Tapping a row opens that post's details by its serial number.
 */
package com.ixdarix.goods;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.ixdarix.base.BaseListActivity;
import com.ixdarix.entity.ProductSpec;
import com.ixdarix.m_showlist.ShareRequests;
import com.ixdarix.m_showlist.ShowListAdapter;
import com.ixdarix.m_showlist.ShowListDetailsActivity;
import com.ixdarix.utils.ViewUtils;

public class GoodsShowListActivity extends BaseListActivity<ProductSpec> {

    @Override
    protected void onPreInit() {
        ViewUtils.setTitleText(this, "晒单分享");
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ShowListAdapter(this, items);
    }

    @Override
    protected void fetchData(int what) {
        // The id is reread from the intent on each page request; without the extra it is -1 and no
        // request is made.
        int goodsId = getIntent().getIntExtra("PUT_GOODSSHOWLIST_ID", -1);
        if (goodsId != -1)
            ShareRequests.requestShareList("api/Share/GetByGoodsId?goodsId=" + goodsId + "&pageIndex=" + page, handler, what, toString());
    }

    @Override
    protected void onListItemClick(ProductSpec data, int position) {
        if (data != null) {
            Intent intent = new Intent(this, ShowListDetailsActivity.class);
            intent.putExtra("PUT_SHOWLIST_ID", data.getSerialNo());
            startActivity(intent);
        }
    }
}
