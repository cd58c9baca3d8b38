/*
 * Shows the signed-in user's addresses in a list built by BaseListActivity, loading them through
 * AddressApi and drawing each with AddressViewHolder. Row controls hand off to listener classes
 * that send requests back to this activity's handler: what 77 sets the default and what 78
 * deletes, and handleMessage applies each reply. Adding and editing run in separate screens
 * started with request code 79, and a RESULT_OK from either reloads the list. The isDefault field
 * uses 0 for the default address and 1 for the others.
 */
package com.ixsazo.m_mine.address;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixsazo.base.BaseListActivity;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.AddressInfo;
import com.ixsazo.m_mine.AddressApi;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 地址管理
 */
public class AddressListActivity extends BaseListActivity<AddressInfo> {
    private View addButton;
    /**
     * Message what values for the delete and set-default replies; ChooseAddressActivity reuses 78
     * and intercepts it before this class sees it.
     */
    final int deleteWhat = 78;
    final int defaultWhat = 77;
    /**
     * Row index recorded by EditDefaultClickListener before its request; -1 means none, and the
     * success branch applies it only while it is still inside items.
     */
    int defaultPosition = -1;

    private class AddressAdapter extends ListBaseAdapter<AddressInfo> {
        public AddressAdapter(List<AddressInfo> items) {
            super(items);
        }
        @Override
        public ItemHolder<AddressInfo> getHolder() {
            return new AddressViewHolder();
        }
    }
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs for every message after the base class has handled it, before the switch picks a
        // case.
        HttpHelper.hideLoadingState(this);
        switch (msg.what) {
            case defaultWhat:
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001) {
                    // A non-null obj is the server's message text to show; otherwise a fixed
                    // success text is used.
                    String message = msg.obj != null ? (String) msg.obj : "修改默认地址成功!";
                    ToastUtils.show(message);
                    // Example: with four rows and defaultPosition 2, row 2 gets isDefault 0 and
                    // rows 0, 1 and 3 get 1, so exactly one check box shows checked after the
                    // redraw.
                    if (items.size()!= 0 && defaultPosition != -1 && defaultPosition < items.size()){
                        for (int i = 0; i < items.size(); i++) {
                            AddressInfo addressInfo = items.get(i);
                            addressInfo.setIsDefault(i == defaultPosition ? 0 : 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    String message = msg.obj != null ? (String) msg.obj : "修改默认地址失败!";
                    ToastUtils.show(message);
                }
                break;
            case deleteWhat:
                if (msg.arg1 == 1001) {
                    String message = msg.obj != null ? (String) msg.obj : "删除地址成功!";
                    ToastUtils.show(message);
                    // Reloads from the top instead of removing the row locally, so after a delete
                    // the list reflects the server.
                    onRefresh(SwipyRefreshLayoutDirection.TOP);
                } else {
                    HttpHelper.dismissLoading();
                    // Redraws the rows, since on failure no item was removed.
                    adapter.notifyDataSetChanged();
                    String message = msg.obj != null ? (String) msg.obj : "删除地址失败!";
                    ToastUtils.show(message);
                }
                break;
            // what 1 only dismisses the loading dialog and redraws the rows from items.
            case 1:
                HttpHelper.dismissLoading();
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    protected BaseAdapter createAdapter() {
        return new AddressAdapter(items);
    }

    @Override
    protected void fetchData(int loadMode) {
        // The request is scoped to the current user's ID; loadMode is passed through to AddressApi
        // unchanged.
        String url = "api/User/GetUserAddList?userId=" + AccountManager.getInstance().getUser().getUserID();
        AddressApi.requestAddressList(url, handler, loadMode, this.toString());
    }

    @Override
    protected void onInitData() {
        listView.setDividerHeight(0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void onInitViews() {
        TopBarUtils.setTitle(this, "地址管理");
        addButton = findViewById(R.id.bt_add_address);
        addButton.setOnClickListener(new AddAddressClickListener(this));
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    /**
     * Holder for one address row; its three listeners are made once per holder and reattached on
     * every refresh. The set-default listener reads the holder's data at tap time, so a recycled
     * view acts on its current row.
     */
    class AddressViewHolder extends ItemHolder<AddressInfo> {
        TextView nameView, phoneView, addressView, deleteView, editView;
        CheckBox defaultCheckBox;
        final AddressListActivity activity = AddressListActivity.this;

        View.OnClickListener setDefaultListener = new EditDefaultClickListener(this);
        View.OnClickListener deleteListener = new AddressItemHolder(this);
        View.OnClickListener editListener = new EditAddressClickListener(this);

        @Override
        public void refresh() {
            AddressInfo item = getData();
            nameView.setText(item.getReciverName());
            phoneView.setText(item.getReciverPhone());
            addressView.setText(item.getAddress());
            // isDefault 0 marks the default address, so the box is checked only for that row.
            defaultCheckBox.setChecked(item.getIsDefault() == 0);
            defaultCheckBox.setOnClickListener(setDefaultListener);
            deleteView.setOnClickListener(deleteListener);
            editView.setOnClickListener(editListener);
        }

        @Override
        public View createView() {
            // Inflated without a parent; the adapter places the returned view into the list.
            View rootView = LayoutInflater.from(AddressListActivity.this).inflate(R.layout.item_address, null, false);
            nameView = (TextView) rootView.findViewById(R.id.tv_address_name);
            phoneView = (TextView) rootView.findViewById(R.id.tv_address_phone);
            addressView = (TextView) rootView.findViewById(R.id.tv_address_detail);

            defaultCheckBox = (CheckBox) rootView.findViewById(R.id.ck_address_default);
            editView = (TextView) rootView.findViewById(R.id.tv_address_edit);
            deleteView = (TextView) rootView.findViewById(R.id.tv_address_delete);
            return rootView;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 79: {
                // 79 is used for both adding and editing. Either screen reports RESULT_OK after a
                // saved change, which reloads the first page.
                if (resultCode == RESULT_OK) {
                    loadData(0);
                }
                break;
            }
        }

    }
}
