package com.ixdarix.m_mine.address;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.base.adapter.ListBaseAdapter;
import com.ixdarix.entity.AddressInfo;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.ViewUtils;

import java.util.List;

/**
 * Address list in pick mode. With PUT_LUCKY_ID, confirm claims a prize for the chosen address;
 * without it, the address is returned to the caller with result code 13.
 */
public class ChooseAddressActivity extends AddressListActivity {
    /**
     * Matches the what that ChooseConfirmListener uses for the claim request.
     */
    private final int claimWhat = 78;
    int luckId = -1;
    AddressInfo selectedAddress = null;
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case claimWhat:
                HttpClient.dismissLoading();
                if (msg.arg1 == 1001) {
                    String message = msg.obj != null ? (String) msg.obj : "领奖成功!";
                    ToastUtils.showToast(message);
                    // Only a successful claim closes the screen; after a failure the user can pick
                    // again.
                    finish();
                } else {
                    String message = msg.obj != null ? (String) msg.obj : "领奖失败!";
                    ToastUtils.showToast(message);
                }
                break;
        }

    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // -1 selects the no-prize mode that ChooseConfirmListener checks for.
        luckId = getIntent().getIntExtra("PUT_LUCKY_ID", -1);
        ViewUtils.setTitleText(this, "选择收货地址");
        ViewUtils.showActionButton(this, "确定", new ChooseConfirmListener(this));
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ChooseAddressAdapter(items);
    }

    private class ChooseAddressAdapter extends ListBaseAdapter<AddressInfo> {

        public ChooseAddressAdapter(List<AddressInfo> items) {
            super(items);
        }
        @Override
        public ItemViewHolder<AddressInfo> getHolder() {
            return new ChooseAddressViewHolder();
        }
    }

    class ChooseAddressViewHolder extends ItemViewHolder<AddressInfo> {
        TextView nameView, phoneView, addressView;
        CheckBox checkBox;
        View itemView;
        final ChooseAddressActivity activity = ChooseAddressActivity.this;
        View.OnClickListener itemClickListener = new ChooseItemClickListener(this);

        private ChooseAddressViewHolder() {}

        @Override
        public void onDataBound() {
            AddressInfo item = getData();
            nameView.setText(item.getReciverName());
            phoneView.setText(item.getReciverPhone());
            addressView.setText(item.getAddress());
            // Mirrors isChoose, which ChooseItemClickListener keeps true on at most one row.
            checkBox.setChecked(item.isChoose());
            itemView.setOnClickListener(itemClickListener);
        }

        @Override
        public View createDefaultView() {
            // With attachToRoot true, inflate returns the wrapping FrameLayout, so rootView is
            // that wrapper and the lookups below search inside it.
            View rootView = LayoutInflater.from(ChooseAddressActivity.this).inflate(R.layout.fragment_goods_type, new FrameLayout(ChooseAddressActivity.this), true);
            nameView = (TextView) rootView.findViewById(R.id.item_order_list_goods_name);
            phoneView = (TextView) rootView.findViewById(R.id.item_order_list_goods_price);
            addressView = (TextView) rootView.findViewById(R.id.item_order_list_num);
            checkBox = (CheckBox) rootView.findViewById(R.id.item_shoppingcart_select);
            itemView = rootView.findViewById(R.id.flipper_layout);
            return rootView;
        }
    }


}
