/*
 * Shows one shared post. onCreate reads the id from the PUT_SHOWLIST_ID extra, and initViews
 * either reports a bad id or starts a request with message code 0. handleMessage passes a
 * successful reply to bindData, which fills the text fields and adds an image row for each tag
 * split from the barcode string. Taps on the price text or the cargo title open the goods details
 * once data has arrived.
 */
package com.ixdarix.m_showlist;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.base.BaseActivity;
import com.ixdarix.entity.ProductSpec;
import com.ixdarix.m_mine.goodsorindiana.GoodsNavigator;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;

public class ShowListDetailsActivity extends BaseActivity implements View.OnClickListener{

    private SimpleDraweeView avatarView;
    private TextView titleView;//标题
    private TextView nameView;
    private TextView priceView;
    private TextView timeView;
    private TextView countView;
    private TextView addressView;
    private TextView statusView;
    private TextView remarkView;
    private TextView contentView;

    /**
     * Null until the first successful reply; onClick checks it before navigating.
     */
    private ProductSpec showItem;

    /**
     * -1 means no id was passed, and any negative value stops the request from being made.
     */
    private int showId = -1;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 0:
                // arg1 1001 with a non-null obj is read as the ProductSpec; any other reply shows
                // the empty-ticket view.
                if(msg.arg1 == 1001 && msg.obj != null){
                    HttpClient.hideEmpty(this);
                    showItem = (ProductSpec)msg.obj;
                    bindData();
                }else{
                    HttpClient.showEmptyTicket(this);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        ViewUtils.setTitleText(this, "晒单详情");
        // Read before initViews, which uses it to decide whether to request.
        showId = getIntent().getIntExtra("PUT_SHOWLIST_ID",-1);
        initViews();
    }

    private void initViews() {
        avatarView = (SimpleDraweeView) findViewById(R.id.goods_list_image);
        nameView = (TextView) findViewById(R.id.goods_name_text);
        priceView = (TextView) findViewById(R.id.goods_price_text);
        timeView = (TextView) findViewById(2131493086);
        countView = (TextView) findViewById(2131493088);
        addressView = (TextView) findViewById(R.id.goods_store_text);
        statusView = (TextView) findViewById(R.id.goods_owner_text);
        remarkView = (TextView) findViewById(R.id.goods_start_time_text);
        contentView = (TextView) findViewById(R.id.goods_end_time_text);
        titleView = (TextView) findViewById(R.id.goods_address_text);

        // Registers this activity as click listener for the three ids; onClick acts only on the
        // price text and the cargo title.
        UiUtils.bindActivityClickListeners(this, this, new int[]{R.id.goods_list_image, R.id.goods_price_text, R.id.txt_cargo_title});

        if(showId < 0){
            HttpClient.showEmptyTicket(this);
            ToastUtils.showToast("晒单ID异常");
        }else{
            requestDetail();
        }
    }

    private void requestDetail() {
        // The empty view is shown while the request runs, and handleMessage hides it on success.
        HttpClient.showEmpty(this);
        ShareRequests.requestShare("api/Share/GetById/"+showId, handler, 0, toString());
    }

    private void bindData() {
        String barcode = showItem.getBarcode();
        if(!StringUtils.isEmpty(barcode)){
            // Tags are separated by the ∞ character; for example "a∞b" yields two entries, and
            // each one is loaded as an image row below.
            String[] tags = barcode.split("∞");
            showItem.setTags(tags);
        }
        ImageUtils2.loadCircle(showItem.getCode(), avatarView, R.drawable.ic_arrow_right_blank);
        titleView.setText(showItem.getOrigin());
        nameView.setText(showItem.getSize());
        priceView.setText(showItem.getSubtitle());
        timeView.setText(showItem.getWarehouse());
        countView.setText(showItem.getQuantity()+"");
        addressView.setText(showItem.getTitle());
        statusView.setText(showItem.getMaterial());
        remarkView.setText(showItem.getModel());
        contentView.setText(showItem.getColor());

        // Rows are appended to the container without clearing it first.
        if(showItem.getTags() != null && showItem.getTags().length > 0){
            LinearLayout advertView = (LinearLayout) findViewById(R.color.text_title);
            for(String item : showItem.getTags()){
                View rootView = View.inflate(this, R.layout.advert_view, null);
                SimpleDraweeView imageView = (SimpleDraweeView) rootView.findViewById(R.color.gouping_5);
                advertView.addView(rootView);
                ImageUtils2.loadWithPlaceholder(item, imageView, 2131427348);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goods_price_text:
            case R.id.txt_cargo_title:
                // Guards against taps made before the detail has loaded.
                if(showItem == null) break;
                GoodsNavigator.openGoodsDetails(this, showItem.getId());
                break;
        }
    }
}
