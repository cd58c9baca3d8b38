/*
 * Lists the child areas of the parent ID passed in PUT_PARENTID and returns the one the user taps.
 * NewAddressActivity starts it with "0" for the first level, then with a province's or city's
 * AreaNO for the next level. The tapped AreaBase goes back as the REQUEST_AREAINFO extra with
 * result code 3, and the screen closes.
 */
package com.ixsazo.m_mine.address;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixsazo.base.BaseListActivity;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.AreaBase;
import com.ixsazo.m_mine.AddressApi;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.List;

public class AreaActivity extends BaseListActivity<AreaBase> {
    private String parentId = null;
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // After each message, the refresh gesture is set back to the top direction only.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    private class AreaAdapter extends ListBaseAdapter<AreaBase> {
        public AreaAdapter(List<AreaBase> items) {
            super(items);
        }
        @Override
        public ItemHolder<AreaBase> getHolder() {
            return new AreaViewHolder();
        }
    }

    private class AreaViewHolder extends ItemHolder<AreaBase> {
        TextView nameView;

        @Override
        public void refresh() {
            AreaBase item = getData();
            nameView.setText(item.getName());
        }
        @Override
        public View createView() {
            // Inflated without a parent; only the name view is kept for refresh.
            View rootView = LayoutInflater.from(AreaActivity.this).inflate(R.layout.item_area, null, false);
            nameView = (TextView) rootView.findViewById(R.id.tv_area_name);
            return rootView;
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new AreaAdapter(items);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_area;
    }

    @Override
    protected void onInitViews() {
        TopBarUtils.setTitle(this, "请选择");
        parentId = getIntent().getStringExtra("PUT_PARENTID");
    }

    @Override
    protected void fetchData(int loadMode) {
        // With no parent ID nothing is requested, and a toast reports the bad ID instead.
        if (!StringUtils.isEmpty(parentId)){
            String url = "api/User/GetAreaList?parentId=" + parentId;
            AddressApi.requestAreaList(url, handler, loadMode, this.toString());
        }else {
            ToastUtils.show("ID异常");
        }
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void onListItemClick(AreaBase data, int pos) {
        Intent intent = new Intent();
        intent.putExtra("REQUEST_AREAINFO", data);
        // NewAddressActivity checks only that data is non-null and never reads this code, so the
        // value 3 itself does not affect the caller.
        setResult(3, intent);
        finish();
    }

}
