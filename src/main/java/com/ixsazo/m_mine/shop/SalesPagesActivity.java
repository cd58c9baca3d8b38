/*
 * Hosts three tabs of sales orders, one per settlement state, under a header that shows the shop's
 * name, images and income totals. initTabStrip, called by the base tab activity, inflates the
 * header, inserts it into the layout, sets the titles and requests the shop info. createFragments
 * supplies one SalesItemFragment per settlement state. The shop-info reply arrives in
 * handleMessage, which fills the header.
 */
package com.ixsazo.m_mine.shop;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseFragment;
import com.ixsazo.base.BaseGoodsTabActivity;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.UserShopInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.ArrayList;

public class SalesPagesActivity extends BaseGoodsTabActivity {


    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // Matches the what code that loadShopInfo sends with its request. Only arg1 1001 with
            // a non-null object fills the header; any other reply is ignored.
            case shopInfoWhat:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    UserShopInfo shopInfo = (UserShopInfo) msg.obj;
                    SimpleDraweeView shopHead = (SimpleDraweeView) findViewById(R.id.img_shop_head);
                    SimpleDraweeView shopBc = (SimpleDraweeView) findViewById(R.id.img_shop_bc);
                    TextView shopNameText = (TextView) findViewById(R.id.tv_shop_name);
                    // The income views are looked up in headView, so this branch depends on
                    // initTabStrip having inflated the header first. The name and images come from
                    // the activity layout.
                    TextView unSettledIncomeText = (TextView) headView.findViewById(R.id.tv_unsettled_count);
                    TextView unSettledIncomeTextDecimal = (TextView) headView.findViewById(R.id.tv_unsettled_count_);
                    TextView actualIncomeText = (TextView) headView.findViewById(R.id.tv_actual_count);
                    TextView actualIncomeTextDecimail = (TextView) headView.findViewById(R.id.tv_actual_count_);
                    String unSettledIncome = "" + shopInfo.getUnBalanceMoney();
                    String actualIncome = "" + shopInfo.getTotalMoney();
                    ImageLoadUtils.displayFrescoWithDefault(shopInfo.getIcon(), shopHead);
                    ImageLoadUtils.displayFrescoWithDefault(shopInfo.getImage(), shopBc);
                    shopNameText.setText(shopInfo.getName() + "");
                    // Splits the amount's text at the decimal point into the integer and fraction
                    // views; for example "123.45" shows "123" and ".45". Without a point only the
                    // integer view is set, and the fraction view keeps its earlier text.
                    if (unSettledIncome.contains(".")) {
                        unSettledIncomeText.setText(unSettledIncome.split("\\.")[0]);
                        unSettledIncomeTextDecimal.setText("." + unSettledIncome.split("\\.")[1]);
                    } else {
                        unSettledIncomeText.setText(unSettledIncome);
                    }
                    if (actualIncome.contains(".")) {
                        actualIncomeText.setText(actualIncome.split("\\.")[0]);
                        actualIncomeTextDecimail.setText("." + actualIncome.split("\\.")[1]);
                    } else {
                        actualIncomeText.setText(actualIncome);
                    }
                }
                break;
        }
    }

    private final int shopInfoWhat = 10;

    private View headView;

    private String[] tabTitles = {"", "", ""};

    // ------------初始化数据------------------

    @Override
    protected void initTabStrip() {
        headView = View.inflate(MApplication.getAppContext(), R.layout.head_salas_list, null);
        ((LinearLayout) findViewById(R.id.ll)).addView(headView, 1);
        TopBarUtils.setTitle(this, "");
        setTabTitles(tabTitles);

        loadShopInfo();
    }

    @Override
    protected ArrayList<BaseFragment> createFragments() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // The three states -1, 0 and 1 are listed in the same order as the three tabTitles, and
        // each reaches the server as SettleState.
        fragments.add(SalesItemFragment.newInstance(-1));
        fragments.add(SalesItemFragment.newInstance(0));
        fragments.add(SalesItemFragment.newInstance(1));
        return fragments;
    }

    private void loadShopInfo() {
        ApiRequestHelper.request("api/Shop/GetShop?userId=" + AccountManager.getInstance().getUser().getUserID(), handler, shopInfoWhat, UserShopInfo.class, toString());
    }
}
