/*
 * Routes clicks from the foot bar's buttons by view id, using the FootServiceBar's activity and
 * drawer state. The yaw button toggles the left drawer based on drawerOpen, home opens
 * MainActivity and service opens a web link. The cart opens ShoppingCartActivity for a logged-in
 * user and LoginActivity otherwise. Ids outside these four fall through the switch with no action.
 */
package com.ixsazo.sliding_menu;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.ixsazo.base.master.MainActivity;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.config.WebUrls;
import com.ixsazo.goods.details.LuckDetailsActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.shopping.ShoppingCartActivity;
import com.ixsazo.utils.AccountManager;

class FootServiceButtonClickListener implements View.OnClickListener {

    final FootServiceBar footBar;

    FootServiceButtonClickListener(FootServiceBar footBar) {
        this.footBar = footBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_yaw:
                // drawerOpen is set by FootServiceDrawerListener, so it reflects the last
                // completed open or close, not a drawer that is still sliding.
                if (footBar.drawerOpen) {
                    footBar.drawerLayout.closeDrawers();
                } else {
                    footBar.drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.bt_home:
                footBar.activity.startActivity(new Intent(footBar.activity, MainActivity.class));
                break;
            case R.id.bt_service:
                IntentNavigator.openWebLink(footBar.activity, WebUrls.serviceUrl());

                break;
            case R.id.bt_getcart:
                Intent shoppingCart;

                if (AccountManager.getInstance().isLogin()) {
                    shoppingCart = new Intent(footBar.activity, ShoppingCartActivity.class);

                    // From the two luck-related screens, the cart is opened with EXTRA_PUT_INDEX
                    // 0; other screens pass no extra.
                    if (footBar.activity instanceof LuckDetailsActivity
                            || footBar.activity instanceof LuckPlayActivity) {
                        shoppingCart.putExtra(ShoppingCartActivity.EXTRA_PUT_INDEX, 0);
                    }

                } else {
                    shoppingCart = new Intent(footBar.activity, LoginActivity.class);
                }
                footBar.activity.startActivity(shoppingCart);
                break;
        }
    }
}
