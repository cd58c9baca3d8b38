/*
 * Reuses the address list to let the user pick one address, optionally to claim a prize. It
 * inherits loading and the set-default and delete handling from AddressListActivity, but swaps in
 * a check-box row holder and adds a confirm button to the top bar. Tapping a row marks it chosen
 * and records it in selectedAddress. Confirming either returns that address or, when a luckId was
 * passed in, sends a claim request whose reply this handleMessage takes before the parent sees it.
 * A successful claim closes the screen; a failed one stays open for another try.
 */
package com.ixsazo.m_mine.address;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.AddressInfo;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.List;

public class ChooseAddressActivity extends AddressListActivity {
    /**
     * Matches the what that ConfirmChooseClickListener uses for the claim request. It equals
     * deleteWhat, so these replies skip the address list's delete handling.
     */
    final int claimWhat = 78;
    int luckId = -1;
    /**
     * null until the user taps a row.
     */
    AddressInfo selectedAddress = null;
    /**
     * The rows SelectAddressClickListener clears; the same list as items.
     */
    final List<AddressInfo> addressList = items;
    @Override
    protected void handleMessage(Message msg) {
        // Claim replies skip super entirely, so neither the base handling nor hideLoadingState
        // runs for what 78; dismissLoading below closes the dialog instead.
        switch (msg.what) {
            case claimWhat:
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001) {
                    String message = msg.obj != null ? (String) msg.obj : "领奖成功!";
                    ToastUtils.show(message);
                    finish();
                } else {
                    String message = msg.obj != null ? (String) msg.obj : "领奖失败!";
                    ToastUtils.show(message);
                }
                break;
            default:
                // Every other what, such as 77 and the list replies, goes to AddressListActivity.
                super.handleMessage(msg);
                break;
        }

    }

    @Override
    protected void onInitViews() {
        // super wires the add button and sets a title, which the setTitle call below then
        // replaces.
        super.onInitViews();
        // -1 selects the no-prize mode that ConfirmChooseClickListener checks for.
        luckId = getIntent().getIntExtra("PUT_LUCKY_ID", -1);
        TopBarUtils.setTitle(this, "选择收货地址");
        TopBarUtils.setRightTextButton(this, "确定", new ConfirmChooseClickListener(this));
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Replaces the parent's adapter, so rows use ChooseAddressViewHolder instead of
        // AddressViewHolder.
        return new ChooseAddressAdapter(items);
    }

    private class ChooseAddressAdapter extends ListBaseAdapter<AddressInfo> {

        public ChooseAddressAdapter(List<AddressInfo> items) {
            super(items);
        }
        @Override
        public ItemHolder<AddressInfo> getHolder() {
            return new ChooseAddressViewHolder();
        }
    }

    class ChooseAddressViewHolder extends ItemHolder<AddressInfo> {
        TextView nameView, phoneView, addressView;
        CheckBox checkBox;
        View itemView;
        final ChooseAddressActivity activity = ChooseAddressActivity.this;
        /**
         * Created once per holder with the holder itself, and reattached on every refresh.
         */
        View.OnClickListener itemClickListener = new SelectAddressClickListener(this);

        private ChooseAddressViewHolder() {}

        @Override
        public void refresh() {
            AddressInfo item = getData();
            nameView.setText(item.getReciverName());
            phoneView.setText(item.getReciverPhone());
            addressView.setText(item.getAddress());
            // Mirrors isChoose, which SelectAddressClickListener keeps true on at most one row.
            checkBox.setChecked(item.isChoose());
            itemView.setOnClickListener(itemClickListener);
        }

        @Override
        public View createView() {
            // The whole row takes the tap; the check box only shows the choice.
            View rootView = LayoutInflater.from(ChooseAddressActivity.this).inflate(R.layout.item_choose_address, null, false);
            nameView = (TextView) rootView.findViewById(R.id.tv_address_name);
            phoneView = (TextView) rootView.findViewById(R.id.tv_address_phone);
            addressView = (TextView) rootView.findViewById(R.id.tv_address_detail);
            checkBox = (CheckBox) rootView.findViewById(R.id.ck_choose_address);
            itemView = rootView;
            return rootView;
        }
    }


}
