/*
 * Reuses the add-address form for editing: initExtras retitles it, switches to PUT, fills the form
 * from the PUT_ADDREESINFO extra and points the request at that address's UAID.
 */
package com.ixsazo.m_mine.address;

import com.ixsazo.entity.AddressInfo;
import com.ixsazo.utils.nav.TopBarUtils;

public class UpdataAddressActivity extends NewAddressActivity {
    @Override
    protected void initExtras() {
        TopBarUtils.setTitle(this, "修改地址");
        title = "修改地址";
        method = "PUT";
        AddressInfo addressInfo = (AddressInfo) getIntent().getSerializableExtra("PUT_ADDREESINFO");
        fillForm(addressInfo);
        url = "api/User/PutUserAddress/" + addressInfo.getUAID();
    }
}
