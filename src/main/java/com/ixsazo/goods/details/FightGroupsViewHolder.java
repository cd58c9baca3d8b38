/*
 * Builds and drives the group-buy panel of a goods page: bindDetails fills the price and
 * group-size labels and adds up to two rows for open groups, each with a leader avatar, a
 * missing-members count, a join button and a countdown. The rows' countdowns share one
 * CountdownManager, which startCountdown and stopCountdown start and stop; both do nothing until
 * bindDetails has run with a non-empty list.
 */
package com.ixsazo.goods.details;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsTimeItemInfo;
import com.ixsazo.entity.GroupsRecordInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.view.time_count.CountdownItem;
import com.ixsazo.view.time_count.CountdownManager;
import com.ixsazo.view.time_count.CountdownView;

import java.util.ArrayList;

/**
 * 拼团
 */
public class FightGroupsViewHolder {
    Activity activity;
    /**
     * Goods id taken from the last info passed to bindDetails and forwarded by join clicks; 0
     * until then.
     */
    int goodsId;
    private View rootView;

    LinearLayout joinsLayout;
    TextView moneyText;
    TextView countText;
    View detailsButton;
    View hintView;

    private CountdownManager countdownManager;
    /**
     * Countdown rows keyed by their row index 0 or 1; replaced with a fresh map on every
     * bindDetails call.
     */
    private SparseArray<CountdownItem> countdownItems;

    public FightGroupsViewHolder(Activity activity) {
        this.activity = activity;
        rootView = View.inflate(MApplication.getAppContext(), R.layout.layout_fight_details, null);
        joinsLayout = (LinearLayout) rootView.findViewById(R.id.ll_joins);
        moneyText = (TextView) rootView.findViewById(R.id.tv_fight_groups_money);
        countText = (TextView) rootView.findViewById(R.id.tv_groups_count);
        detailsButton = rootView.findViewById(R.id.bt_luck_method);
        hintView = rootView.findViewById(R.id.tv_hint);
        detailsButton.setOnClickListener(new FightGroupsViewHolderEmptyClickListener(this));
    }

    /**
     * When atOnce is false the manager is built but not started, so the caller must invoke
     * startCountdown later.
     */
    public void bindDetails(GoodsDetailsInfo info, ArrayList<GroupsRecordInfo> groupsInfo, boolean atOnce) {
        if (info != null) {
            moneyText.setText("" + info.getPrice());
            countText.setText(info.getCount() + "人团");
            this.goodsId = info.getGoodsID();
        }

        countdownItems = new SparseArray<>();
        if (groupsInfo != null && groupsInfo.size() > 0) {
            // 最多显示两个正在进行的团
            for (int i = 0; i < (groupsInfo.size() > 2 ? 2 : groupsInfo.size()); i++) {
                // For a list of five records the loop stops at index 1, so only rows 0 and 1 are
                // created.
                CountdownItem countdownItem = createJoinItem(groupsInfo.get(i), i);
                countdownItems.put(i, countdownItem);
            }
            countdownManager = new CountdownManager(countdownItems);
            if (atOnce) {
                startCountdown();
            }
            // The hint only becomes visible here and is never hidden, so an empty list leaves it
            // as the layout defines it.
            hintView.setVisibility(View.VISIBLE);
        }
    }

    private CountdownItem createJoinItem(GroupsRecordInfo record, int i) {
        View view = View.inflate(MApplication.getAppContext(), R.layout.item_fight_groups_timer, null);
        CountdownView countdownView = (CountdownView) view.findViewById(R.id.cv_countdownView);
        SimpleDraweeView groupsImage = (SimpleDraweeView) view.findViewById(R.id.img_groups);
        TextView groupsNameText = (TextView) view.findViewById(R.id.tv_groups_name);
        TextView lackCountText = (TextView) view.findViewById(R.id.tv_lack_count);
        View goGroupsButton = view.findViewById(R.id.bt_go_groups);

        goGroupsButton.setOnClickListener(new FightGroupsJoinClickListener(this, record));
        joinsLayout.addView(view);

        groupsNameText.setText(record.getpUName());
        // The missing count is total members minus joined members, so 5 and 3 give 还差2人成团.
        lackCountText.setText("还差" + (record.getpAllPerCount() - record.getpJoinPerCount()) + "人成团");
        ImageLoadUtils.displayCircleImage(record.getpUImg(), groupsImage, -1);

        // The row index doubles as the time item's id, pairing the record's end time with this
        // row's CountdownView.
        return new CountdownItem(new GoodsTimeItemInfo(i, record.getEndMillisecondTime()), countdownView);
    }

    public void startCountdown() {
        if (countdownManager != null) {
            countdownManager.startWithInterval(1000);
        }
    }

    public void stopCountdown() {
        if (countdownManager != null) {
            countdownManager.stop();
        }
    }

    public View getView() {
        return rootView;
    }
}
