/*
 * Shows lottery rounds in a RecyclerView and keeps the countdowns of open rounds ticking. Binding
 * a round in state 1 whose time record still counts down stores its holder in mCountdownVHList and
 * starts a shared Timer. The timer task and RefreshRunnable are both built with this adapter, and
 * mHandler carries the ticks to the views. Rounds in any other state show the winner block
 * instead. cancel clears the running flag, stops the timer and drops queued ticks, so the next
 * running countdown that is bound starts ticking again.
 */
package com.ixsazo.sliding_menu.play;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.callbacks.OnCompleteListener;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsTimeItemInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.view.time_count.CountdownView;

import java.util.List;
import java.util.Timer;

/**
 * List adapter for lottery rounds (夺宝专区). Rounds in state 1 (revealing) show a live countdown
 * that a 10 ms timer refreshes.
 */
public class PlayAdapter extends BaseRecyclerAdapter<GoodsDetailsInfo> {

    /**
     * Bound to the Looper of the thread that builds the adapter. Timer ticks are posted here so
     * that view updates run on that thread.
     */
    Handler mHandler = new Handler();
    /**
     * Used to inflate each row, so the rows take this context's theme.
     */
    private Context mContext;
    /**
     * Holders whose countdown is still running, keyed by GoodsTimeItemInfo id. RefreshRunnable
     * walks this on every tick.
     */
    final SparseArray<CountdownViewHolder> mCountdownVHList;
    /**
     * True means no timer is running. It starts true so that the first running countdown starts
     * one.
     */
    private boolean isCancel = true;
    /**
     * Stays null until setReloadListener is called.
     */
    OnCompleteListener luckyTimeCallBack = null;
    /**
     * Replaced on each start in startRefreshTime and stopped by cancel. It is null before the
     * first start.
     */
    private Timer mTimer;
    /**
     * removeCallbacks matches by object identity, so this one instance is kept for the whole
     * adapter life. That lets cancel clear exactly the ticks posted with it.
     */
    Runnable mRefreshTimeRunnable = new RefreshRunnable(this);

    /**
     * The holder map starts empty, so nothing ticks until a running countdown is bound.
     */
    public PlayAdapter(Context context, List<GoodsDetailsInfo> mDatas) {
        super(mDatas);
        this.mContext = context;
        mCountdownVHList = new SparseArray<>();
    }

    /** 列表项点击 */
    public void setSelectionListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /** 有倒计时结束时回调，用于重新加载列表 */
    public void setReloadListener(OnCompleteListener luckyTimeCallBack) {
        this.luckyTimeCallBack = luckyTimeCallBack;
    }


    /**
     * Ticking starts with the first running countdown, and the owner must call cancel to stop it.
     */
    void startRefreshTime() {
        // This guard keeps at most one timer alive.
        if (isCancel) {
            // Any timer still held is stopped before it is replaced, so an old one cannot keep
            // firing.
            if (mTimer != null) {
                mTimer.cancel();
            }
            // The flag is set before scheduling, so later binds in the same layout pass see a
            // running timer and return at once.
            isCancel = false;
            // A cancelled Timer cannot be scheduled again, so each start needs a new one.
            mTimer = new Timer();
            // The first tick has no delay, then one runs every 10 ms.
            mTimer.schedule(new RefreshTimerTask(this), 0,
                    10);
        }
    }

    public void cancel() {
        // Setting this first means the next running countdown bound after cancel starts ticking
        // again through startRefreshTime.
        isCancel = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Removes ticks that were posted but have not run yet.
        mHandler.removeCallbacks(mRefreshTimeRunnable);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_play_lucky, parent, false);
        CountdownViewHolder holder = new CountdownViewHolder(itemView);
        // Views are looked up once here, so refreshView only sets content.
        holder.bindViews(itemView);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, GoodsDetailsInfo item) {
        // The cast holds because onCreateItemViewHolder only returns CountdownViewHolder.
        refreshView((CountdownViewHolder) holder, item);
    }

    private void refreshView(CountdownViewHolder holder, GoodsDetailsInfo item) {
        // Bind data
        holder.titleView.setText(item.getName());
        ImageLoadUtils.displayFrescoWithDefault(item.getImage(), holder.goodsImageView);

        // State 1 shows the countdown block. Any other state shows the winner block instead.
        if (item.getState() == 1) {
            // 处于开奖倒计时状态: 奖品正在倒数开奖..
            holder.revealedContainer.setVisibility(View.GONE);
            // Holders are reused across rows, so both branches set every visibility. If one were
            // left out, a row could show the block of a round it showed before.
            holder.periodView.setVisibility(View.VISIBLE);
            holder.needCountView.setVisibility(View.VISIBLE);
            holder.countdownContainer.setVisibility(View.VISIBLE);

            // Example: number 35 and count 100 give "期号:35" and "总需:100人次".
            holder.periodView.setText("期号:" + item.getNumber());
            holder.needCountView.setText("总需:" + item.getCount() + "人次");

            GoodsTimeItemInfo timeInfo = item.timeInfo;
            // Without a time record, the countdown view is left as it is and nothing is
            // registered.
            if (timeInfo != null) {
                // reset timer status
                holder.bindItem(timeInfo);
                // Only running countdowns (countdown above 0) are registered for ticking. An
                // ended one keeps the stopped state that bindItem gave it.
                if (timeInfo.getCountdown() > 0) {
                    // The put locks the map object, so it cannot interleave with other code that
                    // locks the same map. A put with an id that is already present replaces the
                    // holder stored under it.
                    synchronized (mCountdownVHList) {
                        mCountdownVHList.put(timeInfo.getId(), holder);
                    }
                    // This is called on every such bind, but it returns at once while a timer is
                    // already running.
                    startRefreshTime();
                }
            }

        } else {
            holder.revealedContainer.setVisibility(View.VISIBLE);
            holder.periodView.setVisibility(View.GONE);
            holder.needCountView.setVisibility(View.GONE);
            holder.countdownContainer.setVisibility(View.GONE);
            // These five lines fill only the winner block; the countdown block stays hidden for
            // these rounds.
            holder.winnerView.setText("获奖者:" + item.getNick());
            holder.joinCountView.setText("本期参与:" + item.getLuckCount() + "人次");
            holder.totalView.setText("总需:" + item.getCount() + "人次");
            holder.luckCodeView.setText("幸运号码:" + item.getLuckCode());
            holder.openTimeView.setText("揭晓时间:" + item.getUpdateAt());
        }
    }

    //列表项的ViewHolder，负责倒计时显示
    static class CountdownViewHolder extends RecyclerView.ViewHolder {
        View revealedContainer;
        SimpleDraweeView goodsImageView;
        TextView titleView;
        TextView needCountView;
        View countdownContainer;
        TextView periodView;
        CountdownView countdownView;
        TextView winnerView;
        TextView joinCountView;
        TextView totalView;
        TextView luckCodeView;
        TextView openTimeView;
        /**
         * Holds the time record from the last bindItem call. updateCountdown reads its end time
         * and countdown.
         */
        GoodsTimeItemInfo item;

        CountdownViewHolder(View itemView) {
            super(itemView);
        }

        public void bindViews(View rootView) {
            titleView = (TextView) rootView.findViewById(R.id.tv_play_title);
            goodsImageView = (SimpleDraweeView) rootView.findViewById(R.id.iv_play_image);
            needCountView = (TextView) rootView.findViewById(R.id.tv_play_need);
            countdownContainer = rootView.findViewById(R.id.ll_play_countdown);
            periodView = (TextView) rootView.findViewById(R.id.tv_play_number);
            countdownView = (CountdownView) rootView.findViewById(R.id.cv_play_countdown);
            revealedContainer = rootView.findViewById(R.id.ll_play_revealed);
            winnerView = (TextView) rootView.findViewById(R.id.tv_play_winner);
            joinCountView = (TextView) rootView.findViewById(R.id.tv_play_join_count);
            totalView = (TextView) rootView.findViewById(R.id.tv_play_total);
            luckCodeView = (TextView) rootView.findViewById(R.id.tv_play_luck_code);
            openTimeView = (TextView) rootView.findViewById(R.id.tv_play_open_time);
        }

        /**
         * A record with a countdown of 0 or below shows zero instead of a time.
         */
        public void bindItem(GoodsTimeItemInfo item) {
            // The record is stored before the update so that updateCountdown reads this record.
            this.item = item;
            if (item.getCountdown() > 0) {
                // Draws the remaining time at once instead of waiting for the next tick.
                updateCountdown(System.currentTimeMillis());
            } else {
                countdownView.showZero(); //stop timer
            }
        }

        /**
         * The caller supplies the current instant; bindItem passes System.currentTimeMillis().
         */
        public void updateCountdown(long currentTime) {
            // Does nothing when no record is bound or its countdown is over. Example: end 10000
            // and now 7500 show 2500 ms left.
            if (item != null && item.getCountdown() > 0) {
                //*剩余毫秒数
                long remainMillis = item.getEndTime() - currentTime;
                //*更新剩余时间
                countdownView.updateRemaining(remainMillis);
            }

        }

        /**
         * Returns the record set by bindItem, or null if none has been bound yet.
         */
        public GoodsTimeItemInfo getTimeInfo() {
            return item;
        }
    }

}
