/*
 * Paged list of share posts for one goods item, whose id arrives as PUT_GOODSSHOWLIST_ID from
 * GoodsDetailsActivity. BaseListActivity drives paging through fetchData, and a row tap opens
 * ShowListDetailsActivity.
 */
package com.ixsazo.goods;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.ixsazo.base.BaseListActivity;
import com.ixsazo.entity.ShowListInfo;
import com.ixsazo.m_discovery.show.ShowListAdapter;
import com.ixsazo.m_discovery.show.ShowListApi;
import com.ixsazo.m_discovery.show.ShowListDetailsActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.nav.TopBarUtils;

public class GoodsShowListActivity extends BaseListActivity<ShowListInfo>
{
	@Override
	protected BaseAdapter createAdapter()
	{
		return new ShowListAdapter(this, items);
	}

	@Override
	protected void onInitViews()
	{
		TopBarUtils.setTitle(this, "");
	}

	@Override
	protected void fetchData(int act)
	{
		int id = getIntent().getIntExtra("PUT_GOODSSHOWLIST_ID", -1);
		// Without the extra no request is sent.
		if (id != -1)
		{
			// Logged-out users are sent as userId 0. The page comes from the base class.
			ShowListApi.loadShareList("api/Share/GetByGoodsId?goodsId=" + id + "&pageIndex=" + page + "&userId=" + (AccountManager.getInstance().isLogin() ? AccountManager.getInstance().getUser().getUserID() : 0), handler, act, this.toString());
		}
	}

	@Override
	protected void onListItemClick(ShowListInfo item, int position)
	{
		// A null item opens nothing.
		if (item != null)
		{
			Intent intent = new Intent(this, ShowListDetailsActivity.class);
			intent.putExtra("PUT_SHOWLIST_ID", item.getShareID());
			startActivity(intent);
		}
	}

	@Override
	protected View getHeaderView()
	{
		return null;
	}
}
