package com.ixdarix.m_mine.address;

import com.ixdarix.entity.AddressInfo;
import com.ixdarix.utils.ViewUtils;

public class UpdataAddressActivity extends NewAddressActivity {
    @Override
    protected void initExtras() {
        ViewUtils.setTitleText(this, "修改地址");
        title = "修改地址";
        // Sends the edited form by PUT to the address's own UAID path; title also fills the result
        // toasts.
        method = "PUT";
        AddressInfo addressInfo = (AddressInfo) getIntent().getSerializableExtra("PUT_ADDREESINFO");
        fillForm(addressInfo);
        url = "api/User/PutUserAddress/" + addressInfo.getUAID();
    }
}
