/*
 * Manages the shop's goods in two pages, on shelf and off shelf, together with an
 * automatic-shelving checkbox. onCreate sets the layout and calls initPagers, which finds the
 * views, builds two ShopGoodsPagesFragment with their type arguments, attaches the pager and tab
 * strip, and requests the shop info. The reply on autoSaleWhat sets the checkbox and only then
 * installs GroundingCheckListener, so that initial setChecked sends no update. putAutoUpdate sends
 * a PUT whose result returns on updateWhat.
 */
package com.ixsazo.m_mine.shop;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.BaseFragment;
import com.ixsazo.entity.UserShopInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.NavigationTabStrip;
import com.ixsazo.view.ScrollCancelableViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopGoodsManagerActivity extends BaseActivity {

    private CheckBox groundingCheck;

    public static String PUT_INDEX_KEY = "PUT_INDEX";

    // 消息发送的判断
    private final int updateWhat = 10;
    private final int autoSaleWhat = 11;

    private boolean loaded = false;

    private NavigationTabStrip tabStrip;
    private ScrollCancelableViewPager viewPager;
    private ShopGoodsPagesFragment onShelfFragment, offShelfFragment;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ShopGoodsPagerAdapter pagerAdapter;


    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case updateWhat:
                HttpHelper.dismissLoading();
                // Treats arg1 1001 with a non-null object as success. Otherwise it shows the
                // server's text, or a fixed failure message when no text came back.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    ToastUtils.show("更新状态成功！");
                } else {
                    ToastUtils.show(msg.obj != null ? msg.obj.toString() : "更改自动上架状态失败！");
                }
                break;
            case autoSaleWhat:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    UserShopInfo shopInfo = (UserShopInfo) msg.obj;
                    // The box is checked when the shop's AutoSale value is 0.
                    groundingCheck.setChecked(shopInfo.getAutoSale() == 0);
                    // Each shop-info reply installs a fresh listener, replacing the previous one.
                    groundingCheck.setOnCheckedChangeListener(new GroundingCheckListener(this));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_manager);
        TopBarUtils.setTitle(this, "");
        initPagers();
    }

    private void initPagers() {
        findViews();
        pagerAdapter = new ShopGoodsPagerAdapter(getSupportFragmentManager());
        onShelfFragment = new ShopGoodsPagesFragment();
        offShelfFragment = new ShopGoodsPagesFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("FRAGMENT_TYPE", ShopGoodsPagesFragment.TYPE_ON_SHELF);
        Bundle argumentsOff = new Bundle();
        argumentsOff.putInt("FRAGMENT_TYPE", ShopGoodsPagesFragment.TYPE_OFF_SHELF);
        onShelfFragment.setArguments(arguments);
        offShelfFragment.setArguments(argumentsOff);
        fragments.add(onShelfFragment);
        fragments.add(offShelfFragment);
        // Both fragments are added to the list before the adapter is attached, since getCount and
        // getItem read that list.
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setStripColor(getResources().getColor(R.color.colorless));
        loadShopInfo();
    }


    private void findViews() {
        tabStrip = (NavigationTabStrip) findViewById(R.id.tabstrip_cart);
        tabStrip.setTitles(new String[]{"", ""});
        groundingCheck = (CheckBox) findViewById(R.id.ck_grounding);
        viewPager = (ScrollCancelableViewPager) findViewById(R.id.viewpager_cart);
    }

    private void loadShopInfo() {
        ApiRequestHelper.request("api/Shop/GetShop?userId=" + AccountManager.getInstance().getUser().getUserID(), handler, autoSaleWhat, UserShopInfo.class, toString());
    }

    private class ShopGoodsPagerAdapter extends FragmentPagerAdapter {


        public ShopGoodsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragments list, which initPagers fills with two pages.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {      // 创建指定位置的页面视图
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {     // 保留页面，不销毁
        }
    }


    // --------------------自动上架状态修改--------------------

    final void putAutoUpdate(int autoSale, boolean isShelf) {
        // The loading indicator is dismissed in handleMessage's updateWhat case, which runs on
        // success and on failure.
        HttpHelper.showLoading(this);
        HashMap<String, Object> params = new HashMap<>();
        // The caller supplies both IsAuto and IsShelf. The request goes out as an authorized PUT,
        // and its reply is routed to updateWhat.
        params.put("IsAuto", autoSale);
        params.put("IsShelf", isShelf);
        params.put("UserId", AccountManager.getInstance().getUser().getUserID());
        ApiRequestHelper.authorizedRequest("api/Shop/PutShopGoodsAutoUpdate", handler, updateWhat, params, "PUT", toString());
    }
}
