/*
 * Keyword search over goods, shown in a paged list with the search box as the list header. The
 * search button stores the trimmed keyword, clears the list, resets page to 1 and fetches. The
 * base list class then pages by calling fetchData, which requests nothing while the keyword is
 * empty. Tapping a row opens that item's detail.
 */
package com.ixdarix.goods;

import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseListActivity;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.m_home.HotGoodsAdapter;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.LogUtils;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

public class SearchGoodsActivity extends BaseListActivity<ProductDetail> implements View.OnClickListener {

	View searchLayout;
	EditText searchInput;
	private String keyword = "";

	@Override
	protected void handleMessage(Message msg) {
		// Loading is dismissed before the base class sees the reply, so it ends on every reply,
		// failed or not.
		HttpClient.dismissLoading();
		super.handleMessage(msg);
		if (items.size() == 0) {
			HttpClient.hideEmpty(this);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPreInit() {
		// createHeaderView returns this view, so it is built here in onPreInit.
		searchLayout = View.inflate(this, R.layout.activity_web, null);
		searchInput = (EditText) searchLayout.findViewById(R.id.edit_settings);
		findViewById(R.id.btn_back).setVisibility(View.GONE);
		UiUtils.bindClickListenerIds(searchLayout, this, new int[] { R.id.btn_save, R.id.btn_logout });
		// The keyboard is opened by SearchLayoutListener once the input has been laid out.
		searchInput.getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new HotGoodsAdapter(this, items);
	}

	@Override
	protected void fetchData(int what) {
		if (StringUtils.isEmpty(keyword)) {
			HttpClient.hideEmpty(this);
			// With no keyword nothing is fetched; 0 or 23 items limit refreshing to TOP, while 20
			// items leave the direction unchanged.
			if (items.size() == 0 || items.size() % 10 != 0)
				refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		} else
			GoodsApi.requestGoodsList("api/Goods/GetPageByKeyword?keyword=" + keyword + "&pageIndex=" + page + "&orderType=0", handler, what, toString());
	}

	@Override
	protected View createHeaderView() {
		return searchLayout;
	}

	@Override
	protected void onListItemClick(ProductDetail data, int position) {
		UiUtils.openGoodsDetail(this, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_save:
				finish();
				break;
			case R.id.btn_logout:
				keyword = searchInput.getText().toString().trim();
				LogUtils.logError("searchStr:" + keyword);
				if (StringUtils.isEmpty(keyword))
					ToastUtils.showToast("关键字不能为空");
				else {
					items.clear();
					// A new keyword starts again from page 1, and fetchData is called directly
					// with what 0.
					page = 1;
					HttpClient.showLoading(this);
					fetchData(0);
				}
				break;
		}
	}
}
