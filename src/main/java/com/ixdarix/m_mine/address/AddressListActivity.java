package com.ixdarix.m_mine.address;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseListActivity;
import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.base.adapter.ListBaseAdapter;
import com.ixdarix.entity.AddressInfo;
import com.ixdarix.m_mine.MineRequests;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.ViewUtils;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 地址管理
 */
public class AddressListActivity extends BaseListActivity<AddressInfo> {
    private View addButton;
    /**
     * Message what codes: 78 is the delete reply and 77 the set-default reply. The listeners send
     * these same numbers literally.
     */
    private final int deleteWhat = 78;
    private final int defaultWhat = 77;
    /**
     * Row index chosen as the new default. It is stored on tap and applied only when the 77 reply
     * succeeds; -1 means none is pending.
     */
    int defaultPosition = -1;

    private class AddressAdapter extends ListBaseAdapter<AddressInfo> {
        public AddressAdapter(List<AddressInfo> items) {
            super(items);
        }
        @Override
        public ItemViewHolder<AddressInfo> getHolder() {
            return new AddressViewHolder();
        }
    }
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs for every message before the switch, whatever its what.
        HttpClient.hideEmpty(this);
        switch (msg.what) {
            case defaultWhat:
                HttpClient.dismissLoading();
                // arg1 1001 takes the success path. When obj is present, it is the server's
                // message and replaces the default toast text.
                if (msg.arg1 == 1001) {
                    String message = msg.obj != null ? (String) msg.obj : "修改默认地址成功!";
                    ToastUtils.showToast(message);
                    // The bounds check skips the local update if no row was tapped or the list has
                    // shrunk. Example: defaultPosition 2 of 3 rows gives IsDefault 1, 1, 0, since
                    // 0 marks the default row.
                    if (items.size()!= 0 && defaultPosition != -1 && defaultPosition < items.size()){
                        for (int i = 0; i < items.size(); i++) {
                            AddressInfo addressInfo = items.get(i);
                            addressInfo.setIsDefault(i == defaultPosition ? 0 : 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    String message = msg.obj != null ? (String) msg.obj : "修改默认地址失败!";
                    ToastUtils.showToast(message);
                }
                break;
            case deleteWhat:
                if (msg.arg1 == 1001) {
                    String message = msg.obj != null ? (String) msg.obj : "删除地址成功!";
                    ToastUtils.showToast(message);
                    // On delete success the loading indicator is not dismissed here. The list is
                    // reloaded from the top instead of the row being removed locally.
                    setupRefresh(SwipyRefreshLayoutDirection.TOP);
                } else {
                    HttpClient.dismissLoading();
                    adapter.notifyDataSetChanged();
                    String message = msg.obj != null ? (String) msg.obj : "删除地址失败!";
                    ToastUtils.showToast(message);
                }
                break;
            case 1:
                HttpClient.dismissLoading();
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    protected BaseAdapter createAdapter() {
        return new AddressAdapter(items);
    }

    @Override
    protected void fetchData(int page) {
        String url = "api/User/GetUserAddList?userId=" + AccountManager.getInstance().getAccount().getUserId();
        MineRequests.requestAddressList(url, handler, page, this.toString());
    }

    @Override
    protected void onPostInit() {
        listView.setDividerHeight(0);
    }

    @Override
    protected void onPreInit() {
        setContentView(R.layout.activity_address);
        ViewUtils.setTitleText(this, "地址管理");
        addButton = findViewById(R.color.psts_background_tab_pressed);
        addButton.setOnClickListener(new AddAddressClickListener(this));
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    class AddressViewHolder extends ItemViewHolder<AddressInfo> {
        TextView nameView, phoneView, addressView, deleteView, editView;
        CheckBox defaultCheckBox;
        /**
         * The listeners reach the activity through this field to read items and send requests on
         * its handler.
         */
        final AddressListActivity activity = AddressListActivity.this;

        View.OnClickListener setDefaultListener = new EditDefaultClickListener(this);
        View.OnClickListener deleteListener = new DeleteClickListener(this);
        View.OnClickListener editListener = new EditClickListener(this);

        @Override
        public void onDataBound() {
            AddressInfo item = getData();
            nameView.setText(item.getReciverName());
            phoneView.setText(item.getReciverPhone());
            addressView.setText(item.getAddress());
            // IsDefault 0 means default, so the box is checked for 0 and cleared for any other
            // value.
            defaultCheckBox.setChecked(item.getIsDefault() == 0);
            defaultCheckBox.setOnClickListener(setDefaultListener);
            deleteView.setOnClickListener(deleteListener);
            editView.setOnClickListener(editListener);
        }

        @Override
        public View createDefaultView() {
            // Inflating with a null parent leaves the row unattached for the list to add, so
            // layout params on the XML root are not applied.
            View rootView = LayoutInflater.from(AddressListActivity.this).inflate(R.layout.dialog_common_item_with_title, null, false);
            nameView = (TextView) rootView.findViewById(R.id.item_order_list_goods_name);
            phoneView = (TextView) rootView.findViewById(R.id.item_order_list_goods_price);
            addressView = (TextView) rootView.findViewById(R.id.item_order_list_num);

            defaultCheckBox = (CheckBox) rootView.findViewById(R.id.dialog_show_image);
            editView = (TextView) rootView.findViewById(R.id.item_shoppincart_price);
            deleteView = (TextView) rootView.findViewById(R.id.dialog_choose_result_txt);
            return rootView;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 79: {
                // 79 is used for both adding and editing. Either screen reports successResultCode
                // after a saved change, which reloads the first page.
                if (resultCode == successResultCode) {
                    loadData(0);
                }
                break;
            }
        }

    }
}
