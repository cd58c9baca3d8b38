/*
 * Popup that dims the activity while shown and restores full alpha on dismiss. setOrders stores
 * the order list and shows the first order's code.
 */
package com.ixsazo.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsazo.entity.OrderInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.CommonUtils;

import java.util.List;

public class OrderListPopup extends PopupWindow {

    private TextView tv_pop_count;
    private TextView tv_hp_phone;
    private ListView list;
    private List<OrderInfo> orders;
    private View mMenuView;

    private Activity activity;

    /**
     * Wraps its content height and sets no animation style, unlike the other popups.
     */
    public OrderListPopup(Activity mContext) {
        super(mContext);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.activity = mContext;
        mMenuView = View.inflate(mContext, R.layout.pop_number_list, null);
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.colorless));
        this.setBackgroundDrawable(dw);
        this.setContentView(mMenuView);
        initViews();
    }

    private void initViews() {
        list = (ListView) mMenuView.findViewById(R.id.list);
        tv_pop_count = (TextView) mMenuView.findViewById(R.id.tv_pop_count);
        tv_hp_phone = (TextView) mMenuView.findViewById(R.id.tv_hp_phone);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the activity to 70% alpha before showing, and dismiss puts it back to 1.
        CommonUtils.setWindowAlpha(activity, 0.7f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        CommonUtils.setWindowAlpha(activity, 1f);
        super.dismiss();
    }

    /**
     * The list is stored as given and is not copied here.
     */
    public void setOrders(List<OrderInfo> orders) {
        this.orders = orders;
        // A null or empty list leaves the previously shown code in place; with orders [A, B], only
        // A's code is shown.
        if (orders != null && orders.size() != 0) {

            tv_hp_phone.setText(orders.get(0).getCode());
        }
    }
}
