/*
 * Shows one share in detail. onCreate reads the share id from the PUT_SHOWLIST_ID extra and finds
 * the views. It then either shows the empty state for a missing id or requests the share with
 * request code 0. handleMessage receives that reply, stores it and calls bindData to fill the
 * screen. Clicks are ignored until the share has arrived.
 */
package com.ixsazo.m_discovery.show;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseActivity;
import com.ixsazo.entity.ShowListInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

public class ShowListDetailsActivity extends BaseActivity implements
        View.OnClickListener {


    private SimpleDraweeView imgHead;
    private TextView tvName;
    private TextView tvShowTime;
    private TextView tvGoodsSummary;
    private TextView tvQhCount;
    private TextView tvNowCount;
    private TextView tvIndianaNumber;
    private TextView tvUpTime;
    private TextView tvShowdetailsTitle;
    private TextView tvShowdetailsContent;


    private ShowListInfo shareInfo;
    /**
     * -1 marks a missing extra, and initViews treats any negative id as nothing to load.
     */
    private int shareId = -1;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Only a reply with arg1 1001 and a non-null object is bound; any other reply to
                // request 0 switches to the empty state.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    HttpHelper.hideLoadingState(this);
                    // The object is cast to ShowListInfo, the class handed to loadShareListRaw.
                    this.shareInfo = (ShowListInfo) msg.obj;
                    bindData();
                } else {
                    HttpHelper.showEmptyState(this);
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showdetails);
        TopBarUtils.setTitle(this, "");

        shareId = getIntent().getIntExtra("PUT_SHOWLIST_ID",-1);

        initViews();
    }

    private void initViews() {

        imgHead = (SimpleDraweeView) findViewById(R.id.img_head);
        tvShowTime = (TextView) findViewById(R.id.tv_show_time);
        tvGoodsSummary = (TextView) findViewById(R.id.tv_goods_summary);
        tvQhCount = (TextView) findViewById(R.id.tv_qh_count);
        tvNowCount = (TextView) findViewById(R.id.tv_nowcount);
        tvIndianaNumber = (TextView) findViewById(R.id.tv_indiana_number);
        tvUpTime = (TextView) findViewById(R.id.tv_up_time);
        tvShowdetailsTitle = (TextView) findViewById(R.id.tv_showdetails_title);
        tvShowdetailsContent = (TextView) findViewById(R.id.tv_showdetails_content);
        tvName = (TextView) findViewById(R.id.tv_name);

        // The avatar, goods summary and send button all route to onClick; the avatar has no case
        // there.
        CommonUtils.setActivityClickListenersByIds(this,this,new int[]{R.id.img_head,R.id.tv_goods_summary,R.id.bt_send_newluck});

        if(shareId < 0) {
            HttpHelper.showEmptyState(this);
            ToastUtils.show("");
        } else {
            loadDetails();
        }
    }

    private void loadDetails() {
        HttpHelper.showLoadingState(this);
        ShowListApi
                .loadShareListRaw("api/Share/GetById/" + shareId,
                        handler, 0, toString());
    }

    private void bindData() {

        // This is the same split as ShowListApi.parseShareImages: "a∞b" gives two URLs, and an
        // empty image string leaves shareImages as it was.
        String shareImage = shareInfo.getShareImage();
        if(!StringUtils.isEmpty(shareImage)) {
            String[] images = shareImage.split("∞");
            shareInfo.setShareImages(images);
        }

        ImageLoadUtils.displayCircleImage(shareInfo.getImage(),imgHead, R.drawable.ic_defalt_header);
        tvName.setText(shareInfo.getNick());
        tvShowTime.setText(shareInfo.getCreateAt());
        tvShowdetailsTitle.setText(shareInfo.getTitle());
        tvShowdetailsContent.setText(shareInfo.getDetail());
        // The full section with number, count, code and update time shows only for an agent
        // viewing a share that has a number. Otherwise that section is hidden and the alternate
        // one shows just the goods name.
        if(AccountManager.getInstance().isAgent() && !StringUtils.isEmpty(shareInfo.getNumber())) {
            tvGoodsSummary.setText(shareInfo.getName());
            tvQhCount.setText(shareInfo.getNumber());
            tvNowCount.setText(shareInfo.getCount()+"");
            tvIndianaNumber.setText(shareInfo.getCode());
            tvUpTime.setText(shareInfo.getUpdateAt());
        }else{
            findViewById(R.id.rl_luck).setVisibility(View.GONE);
            findViewById(R.id.rl_no_luck).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_goods_summary_0)).setText(shareInfo.getName());
        }

        if(shareInfo.getShareImages() != null && shareInfo.getShareImages().length > 0) {
            LinearLayout parent = (LinearLayout) findViewById(R.id.ll);

            // One row is inflated per URL and appended to the container. Existing children are not
            // removed, so each bindData call adds rows.
            for (String url : shareInfo.getShareImages()){
                View view = View.inflate(this, R.layout.img_showlist, null);
                SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.image);
                parent.addView(view);
                ImageLoadUtils.displayImage(url,image, R.color.bg_default);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // shareInfo stays null until the load succeeds, so taps before that do nothing.
        if (shareInfo == null) return;
        switch (v.getId()){
            case R.id.tv_goods_summary:
                // Both the goods summary and the send button open the goods details page for the
                // share's goods id.
                IntentNavigator.openGoodsDetails(this,shareInfo.getGoodsID());
                break;
            case R.id.bt_send_newluck:
                IntentNavigator.openGoodsDetails(this,shareInfo.getGoodsID());
                break;
            default:
                break;
        }
    }
}
