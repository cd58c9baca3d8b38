/*
 * Profile screen for one user, taken from the PUT_USERID intent extra, with tabs for that user's
 * lottery records and share records. onPreInit sets the layout, reads the id, caches the header
 * views and, when the id is 0 or more, requests the user's profile; the reply arrives in
 * handleMessage with what 0 and fills avatar, nickname and referral code. createFragments hands
 * the same id to both tab fragments.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.os.Message;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.base.BaseFragment;
import com.ixdarix.base.BaseGoodsListActivity;
import com.ixdarix.base.user.UserApi;
import com.ixdarix.entity.AccountInfo;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.ViewUtils;

import java.util.ArrayList;

public class LuckyNotesActiivity extends BaseGoodsListActivity {

    /**
     * Stays -1 when the extra is missing; then no profile request is made and both tabs skip
     * fetching.
     */
    private int userId = -1;

    private TextView referralCodeView;
    private TextView nameView;
    private SimpleDraweeView avatarView;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // Success needs arg1 1001 and a non-null obj; otherwise a non-null obj is shown as
                // the error text.
                if (msg.arg1 != 1001 || msg.obj == null) {
                    String text = msg.obj != null ? (String)msg.obj : "请求个人信息失败!";
                    ToastUtils.showToast(text);
                    return;
                }

                AccountInfo info = (AccountInfo) msg.obj;
                ImageUtils2.loadCircle(info.getAvatarUrl(), avatarView, R.drawable.ic_arrow_right_blank);
                nameView.setText(info.getNickname());
                referralCodeView.setText("推荐码: " + info.getReferralCode());
                break;
            }
        }
    }

    @Override
    protected void onPreInit() {
        setContentView(R.layout.activity_huopin_member);
        userId = getIntent().getIntExtra("PUT_USERID", -1);

        referralCodeView = (TextView) findViewById(R.id.referralCodeView);
        nameView = (TextView) findViewById(R.id.nameView);
        avatarView = (SimpleDraweeView) findViewById(R.color.switch_thumb_material_light);

        bindViews();
    }

    private void bindViews() {
        if (userId >= 0) {
            // For user 42 this requests api/User/GetByUserId?userId=42, answered with what 0.
            UserApi.getEntity("api/User/GetByUserId" + "?userId=" + userId, handler, 0, toString());
        }
    }

    /**
     * Titles follow the same order as the fragments built in createFragments.
     */
    private String[] tabTitles = {"夺宝记录", "晒单记录"};

    @Override
    protected void setupTabs() {
        ViewUtils.setTitleText(this, "夺宝记录");
        setTabTitles(tabTitles);
    }

    @Override
    protected ArrayList<BaseFragment> createFragments() {

        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(LuckyNotesFragment.newInstance(userId));
        fragments.add(ShowOrederNotesFragment.newInstance(userId));
        return fragments;
    }

}
