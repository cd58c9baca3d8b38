/*
 * Builds the bottom section of a goods page showing the supplier's name and goods count, with a
 * button that opens that supplier's zone. Views are inflated and looked up as field initializers,
 * so bindSupplier can fill them right after construction.
 */
package com.ixsazo.goods.details;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.m.R;

/**
 * 商品页底部选项卡
 *
 */
public class GoodsBottomBarHolder {
    /**
     * Must stay the first field: the initializers below run in order and call findViewById on it.
     */
    View rootView = View.inflate(MApplication.getAppContext(), R.layout.layout_goods_bottom_bt, null);
    View partakeLayout = rootView.findViewById(R.id.ll_partake);
    View pastLayout = rootView.findViewById(R.id.ll_past);
    View showListLayout = rootView.findViewById(R.id.ll_showlist_share);
    View goodsDetailsLayout = rootView.findViewById(R.id.ll_goods_details);
    View divider8 = rootView.findViewById(R.id.diviver_8);
    View divider = rootView.findViewById(R.id.v_diviver);

    TextView supplierNameText = (TextView) rootView.findViewById(R.id.tv_SupplierName);
    TextView supplierNameText1 = (TextView) rootView.findViewById(R.id.tv_SupplierName_1);
    TextView goodsCountText = (TextView) rootView.findViewById(R.id.tv_goods_allcount);

    public void bindSupplier(Activity activity, GoodsDetailsInfo goodsDetailsInfo) {
        // A null activity or goods record leaves the labels and button untouched.
        if (activity != null && goodsDetailsInfo != null) {
            int supplierId = goodsDetailsInfo.getSupplierID();

            // Supplier id 0 swaps in fixed store labels for both name fields; other ids show
            // getSupplierName in each.
            String supplierName = (supplierId == 0) ? "示例商城" : goodsDetailsInfo.getSupplierName();
            supplierNameText.setText((supplierId == 0) ? "官方自营" : goodsDetailsInfo.getSupplierName());
            supplierNameText1.setText(supplierName);

            goodsCountText.setText(goodsDetailsInfo.getSupplierGoodsCount() + "");
            rootView.findViewById(R.id.bt_all_goods).setOnClickListener(new SupplierGoodsClickListener(this, activity, supplierId));
        }
    }

    public void showPartakeLayout() {
        partakeLayout.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return rootView;
    }
}
