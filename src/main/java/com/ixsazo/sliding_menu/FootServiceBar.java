/*
 * Builds the bottom button bar from layout_foot_service_bt and wires its four fixed buttons to one
 * shared FootServiceButtonClickListener. When navigation is requested, it looks up the hosting
 * activity's DrawerLayout and drawer container. FootServiceDrawerListener then keeps drawerOpen in
 * step with that drawer, and the click listener reads it to toggle the drawer. Callers place
 * getRootView into their own layout and may append extra buttons or hide the cart button.
 */
package com.ixsazo.sliding_menu;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.FootBtInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.CommonUtils;

/**
 * desc:用于包含底部按钮的容器
 *
 */
public class FootServiceBar {

    /**
     * Inflated without a parent, so it stays detached until the caller adds it to a layout.
     */
    private View rootView;

    // 是否显示了侧翻
    boolean drawerOpen = false;

    private LinearLayout footLayout;
    /**
     * Package-visible so the click listeners can start activities from it.
     */
    Activity activity;

    /**
     * Stays null when needNav is false; only the yaw button uses it, and that button is hidden in
     * that case.
     */
    DrawerLayout drawerLayout;
    View yawButton, serviceButton, cartButton, homeButton;

    private View yawContainer;

    // 记录侧滑菜单的开关状态
    DrawerLayout.SimpleDrawerListener drawerListener = new FootServiceDrawerListener(this);

    /**
     * Field initialisers run before the constructor body, so both listeners exist by the time
     * initViews attaches them.
     */
    View.OnClickListener clickListener = new FootServiceButtonClickListener(this);

    public FootServiceBar(Activity activity) {
        initViews(activity, true);
    }

    public FootServiceBar(Activity activity, boolean needNav) {
        initViews(activity, needNav);
    }

    /**
     * The drawer lookups go through activity.findViewById, so the activity's content view must
     * already be set and must contain dl_left and ll_yaw for bindDrawer to work.
     */
    private void initViews(Activity activity, boolean needNav) {
        this.activity = activity;
        rootView = View.inflate(MApplication.getAppContext(), R.layout.layout_foot_service_bt, null);
        yawButton = rootView.findViewById(R.id.bt_yaw);
        serviceButton = rootView.findViewById(R.id.bt_service);
        cartButton = rootView.findViewById(R.id.bt_getcart);
        homeButton = rootView.findViewById(R.id.bt_home);
        footLayout = (LinearLayout) rootView.findViewById(R.id.ll1);

        CommonUtils.setClickListenersByIds(rootView, clickListener,
                new int[]{R.id.bt_yaw, R.id.bt_home, R.id.bt_service, R.id.bt_getcart});

        if (needNav) {
            drawerLayout = (DrawerLayout) activity.findViewById(R.id.dl_left);
            yawContainer = activity.findViewById(R.id.ll_yaw);
            bindDrawer();
        } else {
            // Without a drawer, the yaw button is removed and the home button is shown in its
            // place.
            yawButton.setVisibility(View.GONE);
            homeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each entry becomes a white, 18sp, centred TextView with zero width and weight 1, so the
     * added buttons share the spare width equally. A null or empty array adds nothing.
     */
    public void addButtons(FootBtInfo[] footBtInfos) {
        if (footBtInfos == null || footBtInfos.length == 0)
            return;

        for (FootBtInfo info : footBtInfos) {
            TextView btn = new TextView(MApplication.getAppContext());
            btn.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
            btn.setTextSize(18);
            btn.setTextColor(MApplication.getAppContext().getResources().getColor(R.color.white));
            btn.setGravity(Gravity.CENTER);
            btn.setText(info.getText());
            btn.setBackgroundResource(info.getBtColor());
            btn.setOnClickListener(info.getOnClickListener());
            footLayout.addView(btn);
        }
    }

    public void hideCartButton() {
        cartButton.setVisibility(View.GONE);
    }

    private void bindDrawer() {
        // setDrawerListener replaces any listener set earlier on this DrawerLayout.
        drawerLayout.setDrawerListener(drawerListener);
        // 这个没有用
        yawContainer.setOnClickListener(new FootServiceYawClickListener(this));
    }

    public View getRootView() {
        return rootView;
    }
}
