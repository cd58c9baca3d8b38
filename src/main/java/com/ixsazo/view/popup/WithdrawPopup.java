/*
 * Withdrawal popup whose labels depend on the constructor's type. showWithdrawResult switches
 * between entering a new amount and retrying a fixed amount. Confirm parses the typed amount as an
 * int for the OnIntResultListener. Update-name opens UpdataNameActivity with the current user's
 * details.
 */
package com.ixsazo.view.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsazo.callbacks.OnIntResultListener;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.UpdataNameActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CommonUtils;

public class WithdrawPopup extends PopupWindow implements View.OnClickListener {

    private TextView tv_xjy_name;
    private TextView tv_xjy_money;
    private Activity activity;
    // 14 withdraws commission, any other type withdraws payment
    private int withdrawType = 0;
    private EditText ed_pop_money;
    private TextView tv_1;


    private View mMenuView;

    public WithdrawPopup(Activity activity, int withdrawType) {
        super(activity);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        setOutsideTouchable(true);
        this.activity = activity;
        this.withdrawType = withdrawType;
        mMenuView = View.inflate(MApplication.getAppContext(), R.layout.pop_commission, null);
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.colorless));
        this.setBackgroundDrawable(dw);
        this.setContentView(mMenuView);
        initVeiws();
    }

    private void initVeiws() {
        tv_xjy_name = (TextView) mMenuView.findViewById(R.id.tv_pop_name);
        tv_xjy_money = (TextView) mMenuView.findViewById(R.id.tv_pop_money);
        ed_pop_money = (EditText) mMenuView.findViewById(R.id.ed_pop_money);
        tv_1 = (TextView) mMenuView.findViewById(R.id.tv_1);
        tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        CommonUtils.setClickListenersByIds(mMenuView, this, new int[]{R.id.tv_update_name, R.id.tv_pop_assing, R.id.tv_pop_cancel});

    }

    private TextView tv_title;

    /**
     * The parameter shadows the field. The field picks the commission or payment wording, and the
     * parameter picks the mode. With 0, the amount field is shown for input. With any other value,
     * the title gains a retry suffix, the label shows money, the input is GONE and the available
     * amount is INVISIBLE. For example, field 14, money 50.0 and mode 1 show the commission retry
     * title and "提现金额 : 50.0".
     */
    public void showWithdrawResult(double money, int withdrawType) {
        String message;
        if (this.withdrawType == 14) {
            message = "佣金提现";
        } else {
            message = "货款提现";
        }
        if (withdrawType == 0) {
            tv_title.setText(message);
            tv_1.setText("提现金额 : ");
            ed_pop_money.setVisibility(View.VISIBLE);
            tv_xjy_money.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText(message + "重试");
            tv_1.setText("提现金额 : " + money);
            ed_pop_money.setVisibility(View.GONE);
            tv_xjy_money.setVisibility(View.INVISIBLE);
        }

        // The nickname is refreshed on each call.
        showUserNick();
    }

    public void showUserNick() {
        // Reads the current user from AccountManager each time, so calling again after a name
        // change shows the new nickname.
        tv_xjy_name.setText(AccountManager.getInstance().getUser().getNick());
    }

    /**
     * Prefixes the text by withdraw type and appends the currency unit; for example, type 14 with
     * "100.00" shows "可提现佣金 : 100.00元".
     */
    public void setAvailableAmount(String message) {
        String prifix = "可提现货款 : ";
        if (this.withdrawType == 14) {
            prifix = "可提现佣金 : ";
        }
        tv_xjy_money.setText(prifix + message + "元");
    }


    private OnIntResultListener listener;

    public void setConfirmListener(OnIntResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the activity to 70% alpha, and dismiss restores it.
        CommonUtils.setWindowAlpha(activity, 0.7f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        CommonUtils.setWindowAlpha(activity, 1f);
        super.dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_cancel:
                dismiss();
                break;
            case R.id.tv_update_name:
                Intent intent = new Intent(activity, UpdataNameActivity.class);
                // A friend value of 0 is sent as an empty string, and any other value as its
                // decimal text.
                intent.putExtra("PUT_USERID", AccountManager.getInstance().getUser().getFriend() == 0 ? "" : AccountManager.getInstance().getUser().getFriend() + "");
                intent.putExtra("PUT_USERNEME", AccountManager.getInstance().getUser().getNick());
                activity.startActivity(intent);

                break;
            case R.id.tv_pop_assing:
                if (listener != null) {

                    // Without a listener, confirm does nothing. The amount is read through
                    // parseIntFromEditText, and the popup stays open either way.
                    int money = CommonUtils.parseIntFromEditText(ed_pop_money);
                    listener.onResult(money);
                }
                break;
            default:
                break;
        }
    }

}
