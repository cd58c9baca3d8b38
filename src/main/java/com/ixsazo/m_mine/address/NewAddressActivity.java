/*
 * Collects a recipient name, phone number, street address and a province, city and district, then
 * sends them as an authorized request. The three areas are picked one level at a time through
 * AreaActivity, each level keyed by the parent's AreaNO, and picking a higher level clears the
 * lower ones. The url, title and method fields default to adding a new address with POST. A
 * subclass changes them and pre-fills the form in initExtras, which initViews calls after the
 * views are found. A success reply sets RESULT_OK and closes the screen, which makes the list
 * reload.
 */
package com.ixsazo.m_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixsazo.base.BaseActivity;
import com.ixsazo.entity.AddressInfo;
import com.ixsazo.entity.AreaBase;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.HashMap;

public class NewAddressActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Current area selections; null means not chosen, and submit requires all three.
     */
    protected AreaBase province, city, district;
    private EditText nameEdit, phoneEdit, addressEdit;
    private TextView provinceView, cityView, districtView;
    private CheckBox defaultCheckBox;
    private View submitButton;
    /**
     * Request codes for the three AreaActivity pickers, matched in onActivityResult.
     */
    private final int REQUEST_PROVINCE = 90;
    private final int REQUEST_CITY = 91;
    private final int REQUEST_DISTRICT = 92;
    /**
     * Request target, toast prefix and HTTP method; initExtras in a subclass may replace all three
     * before submit reads them.
     */
    protected String url = "api/User/PostUserAddress";
    protected String title = "新增地址";
    protected String method = "POST";
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 0 is the what that submit passes with its request.
            case 0:
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001) {
                    // Falls back to the title, for example "新增地址成功!" when adding.
                    String message = msg.obj != null ? (String) msg.obj : title + "成功!";
                    ToastUtils.show(message);
                    // RESULT_OK makes AddressListActivity reload its list.
                    setResult(RESULT_OK, new Intent(this, AddressListActivity.class));
                    finish();
                } else {
                    String message = msg.obj != null ? (String) msg.obj : title + "失败!";
                    ToastUtils.show(message);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        // Set before initViews, so a title set in initExtras replaces this one.
        TopBarUtils.setTitle(this, "新增地址");
        initViews();
    }

    private void initViews(){
        nameEdit = (EditText) findViewById(R.id.reciever);
        phoneEdit = (EditText) findViewById(R.id.telephone);
        addressEdit = (EditText) findViewById(R.id.address_etc);
        provinceView = (TextView) findViewById(R.id.province);
        cityView = (TextView) findViewById(R.id.city);
        districtView = (TextView) findViewById(R.id.districts);
        defaultCheckBox = (CheckBox) findViewById(R.id.checkbox);
        submitButton = findViewById(R.id.submit);
        // Called after every view is found, so initExtras can fill the form, and before the click
        // listeners are attached.
        initExtras();
        CommonUtils.setClickListenersForViews(this, new View[]{provinceView, cityView, districtView, submitButton});
    }

    protected void initExtras(){

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.province:
                // Parent ID "0" lists the areas that are stored here as province.
                openAreaPicker("0", REQUEST_PROVINCE);
                break;
            case R.id.city:
                // The city and district pickers do nothing until the level above is chosen,
                // because they need its AreaNO as the parent ID.
                if (province != null) {
                    openAreaPicker(province.getAreaNO(), REQUEST_CITY);
                }
                break;
            case R.id.districts:
                if (city != null) {
                    openAreaPicker(city.getAreaNO(), REQUEST_DISTRICT);
                }
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a missing data Intent, as when the picker is left with the
        // back button, keeps the current selection.
        switch (requestCode) {
            case REQUEST_PROVINCE: {
                if (data != null) {
                    province = (AreaBase) data.getSerializableExtra("REQUEST_AREAINFO");
                    if (province != null) {
                        provinceView.setText(province.getName());
                        // A new province invalidates the lower levels, so both are cleared and
                        // their labels reset.
                        city = null;
                        district = null;
                        cityView.setText("请选择");
                        districtView.setText("请选择");
                    }
                }

                break;
            }
            case REQUEST_CITY: {
                if (data != null) {
                    city = (AreaBase) data.getSerializableExtra("REQUEST_AREAINFO");
                    if (province != null) {
                        cityView.setText(city.getName());
                        // Likewise, a new city clears only the district.
                        district = null;
                        districtView.setText("请选择");
                    }
                }
                break;
            }
            case REQUEST_DISTRICT: {
                if (data != null) {
                    district = (AreaBase) data.getSerializableExtra("REQUEST_AREAINFO");
                    if (province != null) {
                        districtView.setText(district.getName());
                    }
                }
                break;
            }
        }

    }

    private void openAreaPicker(String parentId, int request){
        Intent intent = new Intent(this, AreaActivity.class);
        intent.putExtra("PUT_PARENTID", parentId);
        startActivityForResult(intent, request);
    }

    /**
     * Rebuilds the three AreaBase selections from the address, so submit has their IDs and the
     * city and district pickers have the AreaNO they need as a parent; a null address leaves the
     * form unchanged.
     */
    protected void fillForm(AddressInfo addressInfo){
        if (addressInfo != null) {
            nameEdit.setText(addressInfo.getReciverName());
            phoneEdit.setText(addressInfo.getReciverPhone());
            addressEdit.setText(addressInfo.getAddress());
            // isDefault 0 means default, matching how submit encodes the box.
            defaultCheckBox.setChecked(addressInfo.getIsDefault() == 0);
            province = new AreaBase();
            province.setName(addressInfo.getProvinceName());
            province.setAreaID(addressInfo.getProvinceID());
            province.setAreaNO(addressInfo.getProvinceNO());
            city = new AreaBase();
            city.setName(addressInfo.getCityName());
            city.setAreaID(addressInfo.getCityID());
            city.setAreaNO(addressInfo.getCityNO());
            district = new AreaBase();
            district.setName(addressInfo.getDistrictName());
            district.setAreaID(addressInfo.getDistrictID());
            district.setAreaNO(addressInfo.getDistrictNO());
            provinceView.setText(province.getName());
            cityView.setText(city.getName());
            districtView.setText(district.getName());
        }
    }

    private void submit(){
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        // Checks run in this order and only the first failure is reported; the three text fields
        // are trimmed before they are checked.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show("收货人姓名不能为空");
        } else if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("电话号码不能为空");
        } else if (StringUtils.isEmpty(address)) {
            ToastUtils.show("具体地址不能为空");
        } else if (province == null) {
            ToastUtils.show("请选择省份");
        } else if (city == null) {
            ToastUtils.show("请选择城市");
        } else if (district == null) {
            ToastUtils.show("请选择县区");
        } else {
            // The area IDs are sent, not their names; IsDefault is 0 when the box is checked and 1
            // otherwise.
            HashMap<String, Object> params = new HashMap<>();
            params.put("ProvinceID", province.getAreaID());
            params.put("CityID", city.getAreaID());
            params.put("DistrictID", district.getAreaID());
            params.put("Address", address);
            params.put("ReciverName", name);
            params.put("ReciverPhone", phone);
            params.put("IsDefault", defaultCheckBox.isChecked() ? 0 : 1);
            params.put("UserID", AccountManager.getInstance().getUser().getUserID());
            HttpHelper.showLoading(this);
            ApiRequestHelper.authorizedRequest(url, handler, 0, params, method, this.toString());
        }
    }
}
