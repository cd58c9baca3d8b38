package com.ixdarix.m_mine.address;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseListActivity;
import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.base.adapter.ListBaseAdapter;
import com.ixdarix.entity.AreaBase;
import com.ixdarix.m_mine.MineRequests;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.ViewUtils;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * Lists the child areas of the parentId passed in PUT_PARENTID and returns the tapped one.
 */
public class AreaActivity extends BaseListActivity<AreaBase> {
    private String parentId = null;
    private int selectedIndex = -1;
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Set after every reply, so any direction the base handling set is replaced by TOP.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    private class AreaAdapter extends ListBaseAdapter<AreaBase> {
        public AreaAdapter(List<AreaBase> items) {
            super(items);
        }
        @Override
        public ItemViewHolder<AreaBase> getHolder() {
            return new AreaViewHolder();
        }
    }

    private class AreaViewHolder extends ItemViewHolder<AreaBase> {
        TextView nameView;

        @Override
        public void onDataBound() {
            AreaBase item = getData();
            nameView.setText(item.getName());
        }
        @Override
        public View createDefaultView() {
            View rootView = LayoutInflater.from(AreaActivity.this).inflate(R.layout.foot_no_data, null, false);
            nameView = (TextView) rootView.findViewById(R.id.order_footer_text_msg);
            return rootView;
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new AreaAdapter(items);
    }

    @Override
    protected void onPreInit() {
        ViewUtils.setTitleText(this, "请选择");
        // "0" lists provinces; otherwise this is the AreaNO of the chosen province or city.
        parentId = getIntent().getStringExtra("PUT_PARENTID");
    }

    @Override
    protected void fetchData(int page) {
        // Without a parent id no request is sent; only a toast is shown.
        if (!StringUtils.isEmpty(parentId)){
            String url = "api/User/GetAreaList?parentId=" + parentId;
            MineRequests.requestAreaList(url, handler, page, this.toString());
        }else {
            ToastUtils.showToast("ID异常");
        }
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected void onItemClicked(AreaBase data, int pos) {
        Intent intent = new Intent();
        intent.putExtra("REQUEST_AREAINFO", data);
        // The caller reads REQUEST_AREAINFO without checking result code 3. Backing out returns no
        // data and leaves the caller's choice unchanged.
        setResult(3, intent);
        finish();
    }

}
