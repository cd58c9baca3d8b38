/*
 * Binds the header of a navigation drawer to the current account and wires its clicks to other
 * screens. The constructor only looks up the avatar, name, badge and action-text views. refresh
 * must then be called, and called again whenever the account changes, to fill those views from
 * AccountManager and attach listeners. The settings area and the name use
 * DrawerSettingsClickListener and DrawerLoginClickListener, which read this holder's activity
 * field. The eight menu buttons share one DrawerItemClickListener, which opens a screen and then
 * closes the host unless the host is the MainActivity.
 */
package com.ixsazo.utils.nav;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.shop.CouponsRechargeActivity;
import com.ixsazo.m_mine.shop.MyShopActivity;
import com.ixsazo.shopping.ShoppingCartActivity;
import com.ixsazo.sliding_menu.EnjoyOnSaleActivity;
import com.ixsazo.sliding_menu.FightGroupsActivity;
import com.ixsazo.sliding_menu.HotGoodesPagesActivity;
import com.ixsazo.sliding_menu.LuckPlayActivity;
import com.ixsazo.sliding_menu.MyTracksActivity;
import com.ixsazo.sliding_menu.NewArrivalActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.ImageLoadUtils;

public class DrawerHeaderHolder {
    /**
     * Package-visible so the drawer click listeners in this package can start screens from it. A
     * null value makes refresh do nothing.
     */
    Activity activity;

    private View headerView;
    private SimpleDraweeView avatar;
    private ImageView vipIcon;
    private TextView actionText;

    private TextView nameText;
    private DrawerLayout drawerLayout;

    public DrawerHeaderHolder(Activity activity, DrawerLayout drawerLayout, View headerView) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.headerView = headerView;

        // With a missing activity or header view no lookups happen and the view fields stay null.
        // refresh checks the same condition, so it never touches them in that case.
        if (activity == null || headerView == null) {
            return;
        }

        avatar = (SimpleDraweeView) headerView.findViewById(R.id.img_yaw_head);
        nameText = (TextView) headerView.findViewById(R.id.tv_yaw_name);
        vipIcon = (ImageView) headerView.findViewById(R.id.img_yaw_vip);
        // This id is both the eighth menu button and the label whose caption refresh switches
        // between the shop and open-shop texts.
        actionText = (TextView) headerView.findViewById(R.id.bt_yaw_item_8);
    }

    public void refresh() {
        if (activity == null || headerView == null) {
            return;
        }

        // A logged-in user sees their stored avatar and nickname. Otherwise a default image and a
        // login caption are shown, and DrawerLoginClickListener sends a tap on the name to the
        // login screen.
        if (AccountManager.getInstance().isLogin()) {
            ImageLoadUtils.displayFrescoWithDefault(AccountManager.getInstance().getUser().getImage(), avatar);
            nameText.setText(AccountManager.getInstance().getUser().getNick());
        } else {
            ImageLoadUtils.displayFrescoWithDefault("http://img06.mall.example/upload/goods/1468035877.png", avatar);
            nameText.setText("登录");
        }

        // Agent accounts get the shop caption and the visible badge. The badge's background is
        // chosen by the user's isShowExpireText flag.
        actionText.setText(AccountManager.getInstance().isAgent() ? "我的店铺" : "我要开店");
        vipIcon.setVisibility(AccountManager.getInstance().isAgent() ? View.VISIBLE : View.GONE);
        vipIcon.setBackgroundResource(AccountManager.getInstance().getUser().isShowExpireText() ?
                R.drawable.ic_mine_no_vip : R.drawable.ic_mine_vip);

        // 头部设置按钮
        headerView.findViewById(R.id.rl_yaw_heder).setOnClickListener(new DrawerSettingsClickListener(this));

        // 头部昵称
        nameText.setOnClickListener(new DrawerLoginClickListener(this));

        // Item
        bindMenuItems();
    }

    /**
     * Each refresh creates a new DrawerItemClickListener and passes it, with all eight menu ids,
     * to CommonUtils.
     */
    private void bindMenuItems() {

        // Item
        CommonUtils.setClickListenersByIds(headerView, new DrawerItemClickListener(), new int[]{
                R.id.bt_yaw_item_1,
                R.id.bt_yaw_item_2,
                R.id.bt_yaw_item_3,
                R.id.bt_yaw_item_4,
                R.id.bt_yaw_item_5,
                R.id.bt_yaw_item_6,
                R.id.bt_yaw_item_7,
                R.id.bt_yaw_item_8
        });
    }

    /**
     * Declared as an inner (non-static) class so it reads the holder's activity at click time.
     */
    class DrawerItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_yaw_item_1:
                    activity.startActivity(new Intent(activity, NewArrivalActivity.class));
                    break;
                case R.id.bt_yaw_item_2:
                    activity.startActivity(new Intent(activity, EnjoyOnSaleActivity.class));
                    break;
                case R.id.bt_yaw_item_3:
                    activity.startActivity(new Intent(activity, FightGroupsActivity.class));
                    break;
                case R.id.bt_yaw_item_4:
                    activity.startActivity(new Intent(activity, LuckPlayActivity.class));
                    break;
                case R.id.bt_yaw_item_5:
                    activity.startActivity(new Intent(activity, HotGoodesPagesActivity.class));
                    break;
                case R.id.bt_yaw_item_6:
                    activity.startActivity(new Intent(activity, MyTracksActivity.class));
                    break;
                case R.id.bt_yaw_item_7:
                    activity.startActivity(new Intent(activity, ShoppingCartActivity.class));
                    break;
                case R.id.bt_yaw_item_8:
                    // The eighth item routes by account state: a user who is not logged in goes to
                    // login, an agent to their shop, and anyone else to the coupons recharge
                    // screen.
                    if (!AccountManager.getInstance().isLogin()) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    } else if (AccountManager.getInstance().isAgent()) {
                        activity.startActivity(new Intent(activity, MyShopActivity.class));
                    } else {
                        activity.startActivity(new Intent(activity, CouponsRechargeActivity.class));
                    }
                    break;
            }

            // After every click, a host that is not MainActivity is finished, so only the main
            // screen stays beneath the newly opened one.
            if(!(activity instanceof MainActivity)){
                activity.finish();
            }
        }
    }

}
