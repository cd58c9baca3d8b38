/*
 * Screen for entering a price range. Its reset and confirm buttons are wired to ResetClickListener
 * and SubmitClickListener, which read the two edit fields directly. The confirm path ends in
 * returnPriceRange, which hands the range back as an activity result and closes the screen.
 */
package com.ixsazo.m_type;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.m.R;
import com.ixsazo.utils.nav.TopBarUtils;

//商品按价格筛选
public class GoodsFilterActivity extends BaseActivity {
    /**
     * Package-visible so the two button listeners can read and clear them directly; both stay null
     * until initViews runs from onCreate.
     */
    EditText minPriceEdit, maxPriceEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.head_goods_price_filter);

        initViews();
    }

    protected void initViews() {
        minPriceEdit = (EditText) findViewById(R.id.ed_money_min);
        maxPriceEdit = (EditText) findViewById(R.id.ed_money_max);

        TopBarUtils.setTitle(this, "");
        TopBarUtils.showCancelButton(this);
        findViewById(R.id.bt_refresh).setOnClickListener(new ResetClickListener(this));
        findViewById(R.id.bt_yes).setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Joins the bounds as "min-max" and returns them with result code 3 under the key
     * GoodsTypeSecondActivity reads, e.g. "10" and "50" give "10-50", and two blanks give "-".
     */
    final void returnPriceRange(String minPrice, String maxPrice) {
        Intent intent = new Intent(this, GoodsTypeSecondActivity.class);
        intent.putExtra("PUT_GOODS_BETWEENPRICE_CODE", minPrice + "-" + maxPrice);
        setResult(3, intent);
        finish();
    }
}
