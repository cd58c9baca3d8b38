/*
 * Coupon recharge screen. The four amount checkboxes act as one single-choice group through
 * selectBox. The action button checks the typed amount, then shows a confirmation dialog that
 * hands off to CouponPaymentListener. Views are bound once in bindViews, after setContentView.
 */
package com.ixdarix.m_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseActivity;
import com.ixdarix.utils.DialogUtils;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;

public class CouponsRechargeActivity extends BaseActivity implements View.OnClickListener{
    CheckBox checkBoxAmount50;
    CheckBox checkBoxAmount100;
    CheckBox checkBoxAmount200;
    CheckBox checkBoxAmount500;
    /**
     * selectBox unchecks only the boxes in this array, so every box that should clear the others
     * must be listed here.
     */
    private CheckBox[] amountBoxes;
    private EditText amountInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_luck);
        ViewUtils.showActionButton(this,"下一步",this);
        ViewUtils.setTitleText(this,"消费券充值");
        bindViews();
    }

    private void bindViews() {
        checkBoxAmount50 = (CheckBox) findViewById(R.color.red);
        checkBoxAmount100 = (CheckBox) findViewById(R.color.remind_orange);
        checkBoxAmount200 = (CheckBox) findViewById(R.color.ripple_material_dark);
        checkBoxAmount500 = (CheckBox) findViewById(R.color.ripple_material_light);
        amountInput = (EditText) findViewById(R.color.rect);
        // Starts with the 50 box checked and the input prefilled with 100; checking a box does not
        // change the input text.
        checkBoxAmount50.setChecked(true);
        amountInput.setText("100");
        amountBoxes = new CheckBox[]{checkBoxAmount50, checkBoxAmount200,checkBoxAmount100, checkBoxAmount500};
        UiUtils.bindClickListeners(this, amountBoxes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Amount check: after trimming, empty text or exactly "0" shows a toast, while "00" or
            // "0.5" pass and go into the dialog text as typed.
            case 2131493323:
                String amount = amountInput.getText().toString().trim();
                if (StringUtils.isEmpty(amount) || amount.equals("0")) {
                    ToastUtils.showToast("请输入金额");
                } else {
                    DialogUtils.showActionDialog(this,0,"消费券充值", "现在就去充值消费券" + amount + "元吗?",
                            new CouponPaymentListener(this));
                }
                break;
            case R.color.red:
                selectBox(checkBoxAmount50);
                break;
            case R.color.remind_orange:
                selectBox(checkBoxAmount100);
                break;
            case R.color.ripple_material_dark:
                selectBox(checkBoxAmount200);
                break;

            case R.color.ripple_material_light:
                selectBox(checkBoxAmount500);
                break;
        }

    }

    /**
     * Unchecks every box, then checks the given one, so exactly one stays checked even when the
     * click had just toggled it off.
     */
    private void selectBox(CheckBox checkBox) {
        for (CheckBox box : amountBoxes) {
            box.setChecked(false);
        }
        checkBox.setChecked(true);
    }
}
