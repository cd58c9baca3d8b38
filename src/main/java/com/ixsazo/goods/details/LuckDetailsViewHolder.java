/*
 * Shows a draw's state on the goods page: bindDetails picks one of three panels from
 * getLuckyState, 0 ongoing with a progress bar, 1 awaiting the draw with a countdown, 2 finished
 * with the winner's image, id, time and code. The countdown manager is created only in state 1,
 * and stopCountdown stops whichever manager was created last; setCountdownCallback must be called
 * before bindDetails for the callback to reach it.
 */
package com.ixsazo.goods.details;

import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.callbacks.OnCompleteListener;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsTimeItemInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.time_count.CountdownItem;
import com.ixsazo.view.time_count.CountdownManager;
import com.ixsazo.view.time_count.CountdownView;

/**
 * 夺宝中
 *
 */
public class LuckDetailsViewHolder {
    View rootView = View.inflate(MApplication.getAppContext(), R.layout.layout_luck_details, null);
    View luckMethodButton = rootView.findViewById(R.id.bt_luck_method);
    TextView timesText = (TextView) rootView.findViewById(R.id.tv_times);
    TextView getNumberText = (TextView) rootView.findViewById(R.id.tv_get_number);
    TextView hpCountText = (TextView) rootView.findViewById(R.id.tv_hp_count);

    View endLayout = rootView.findViewById(R.id.rl_end);
    View endContainer = rootView.findViewById(R.id.ll_end);
    View endSendButton = rootView.findViewById(R.id.bt_end_send_details);
    View sendDetailsButton = rootView.findViewById(R.id.bt_send_details);

    SimpleDraweeView goodsImage = (SimpleDraweeView) rootView.findViewById(R.id.img_goods_alredy);
    TextView userIdText = (TextView) rootView.findViewById(R.id.tv_man_id);
    TextView alreadyTimeText = (TextView) rootView.findViewById(R.id.tv_already_time);
    TextView indianaNumberText = (TextView) rootView.findViewById(R.id.tv_indiana_number);

    View startLayout = rootView.findViewById(R.id.ll_start);
    CountdownView countdownView = (CountdownView) rootView.findViewById(R.id.cv_countdownView);
    private CountdownManager countdownManager;
    private OnCompleteListener countdownCallback;

    View ongoingLayout = rootView.findViewById(R.id.ll_ongoing);
    ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.pb_progressbar);
    TextView allCountText = (TextView) rootView.findViewById(R.id.tv_goods_allcount);
    TextView soldCountText = (TextView) rootView.findViewById(R.id.tv_goods_scount);
    TextView luckMoneyText = (TextView) rootView.findViewById(R.id.tv_luck_money);

    /**
     * The get-number label is hidden for every state; bindDetails never shows it.
     */
    public LuckDetailsViewHolder() {
        getNumberText.setVisibility(View.GONE);
    }

    public void bindDetails(GoodsDetailsInfo info) {
        // Lucky states other than 0, 1 or 2 hide all four panels and skip the switch, leaving only
        // the period label set.
        endLayout.setVisibility(info.getLuckyState() == 2 ? View.VISIBLE : View.GONE);
        endContainer.setVisibility(info.getLuckyState() == 2 ? View.VISIBLE : View.GONE);
        startLayout.setVisibility(info.getLuckyState() == 1 ? View.VISIBLE : View.GONE);
        ongoingLayout.setVisibility(info.getLuckyState() == 0 ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(info.getLuckyState() == 0 ? View.VISIBLE : View.GONE);
        luckMoneyText.setText(info.getUnit() + " ");
        hpCountText.setText(info.getCount() + "人拼");

        switch (info.getLuckyState()) {
            case 0://进行中
                allCountText.setText("" + info.getCount());
                // Shows count minus nowCount, so 100 and 30 give 70.
                soldCountText.setText("" + (info.getCount() - info.getNowCount()));
                // 拼团进度
                progressBar.setMax(info.getCount());
                // With a count of 0 the percentage division is skipped and the bar keeps its
                // previous progress.
                if (info.getCount() != 0) {
                    int jd = info.getNowCount() * 100 / info.getCount();
                    // Tracing: count 1000 and nowCount 5 give 0 percent, so progress becomes
                    // 1000/100 = 10 of max 1000; count 50 and nowCount 20 give 40 percent, so the
                    // else branch sets progress to 20 of max 50.
                    if (jd == 0 && info.getNowCount() != 0) {
                        // 进度不足1%时仍显示少量进度
                        jd = info.getCount() > 100 ? info.getCount() / 100 : 1;
                    } else {
                        jd = info.getNowCount();
                    }
                    progressBar.setProgress(jd);
                }
                break;
            case 1://待开奖
                // A non-positive open time shows a toast and returns early, so the period label at
                // the end is not updated.
                if (info.getOpenMillisecondTime() <= 0) {//开奖时间 错误
                    ToastUtils.show("开奖失败！");
                    return;
                }
                GoodsTimeItemInfo timeInfo = new GoodsTimeItemInfo(0, info.getOpenMillisecondTime());
                // The end time is now plus the item's countdown, and the item is stored on info,
                // so the caller's record is changed.
                timeInfo.setEndTime(System.currentTimeMillis() + timeInfo.getCountdown());
                info.timeInfo = timeInfo;
                SparseArray<CountdownItem> countdownItems = new SparseArray<>();
                countdownItems.put(1, new CountdownItem(info.timeInfo, countdownView));
                countdownManager = new CountdownManager(countdownItems);
                // The callback is attached only when the manager is built here; setting it later
                // has no effect on this manager.
                if (countdownCallback != null) {
                    countdownManager.setOnCompleteListener(countdownCallback);
                }
                countdownManager.start();
                break;
            case 2://结束
                // Finished draws show the winner's image with bg_default as placeholder, then the
                // id, update time and luck code.
                ImageLoadUtils.displayFrescoPlaceholder(info.getUserImage(), goodsImage, R.color.bg_default);
                userIdText.setText("" + info.getUserID());
                alreadyTimeText.setText(info.getUpdateAt());
                indianaNumberText.setText("" + info.getLuckCode());
                break;
        }

        timesText.setText(info.getNumber() + "期");
    }

    public void setCountdownCallback(OnCompleteListener countdownCallback) {
        this.countdownCallback = countdownCallback;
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
