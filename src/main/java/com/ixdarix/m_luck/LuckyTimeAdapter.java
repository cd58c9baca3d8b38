package com.ixdarix.m_luck;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.entity.TimedRecord;
import com.ixdarix.listener.CompleteListener;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.view.time_count.CountdownView;

import java.util.List;
import java.util.Timer;

/**
 * List adapter for lottery items. Items of type 1 show a live countdown that a 10 ms timer
 * refreshes.
 */
public class LuckyTimeAdapter extends BaseAdapter {

    /**
     * Bound to the Looper of the thread that builds the adapter. Timer ticks are posted here so
     * that view updates run on that thread.
     */
    Handler mHandler = new Handler();
    private Context mContext;
    private List<ProductDetail> mDatas;
    /**
     * Holders whose countdown is still running, keyed by TimedRecord id. RefreshRunnable walks
     * this on every tick.
     */
    final SparseArray<CountdownViewHolder> mCountdownVHList;
    /**
     * True means no timer is running. It starts true so that the constructor's call starts one.
     */
    private boolean isCancel = true;
    CompleteListener luckyTimeCallBack = null;
    private Timer mTimer;
    Runnable mRefreshTimeRunnable = new RefreshRunnable(this);

    public LuckyTimeAdapter(Context context, List<ProductDetail> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        mCountdownVHList = new SparseArray<>();
        // Ticking starts at construction, and the owner must call cancelRefreshTime to stop it.
        startRefreshTime();
    }

    public void setLuckyTimeCallBack(CompleteListener luckyTimeCallBack) {
        this.luckyTimeCallBack = luckyTimeCallBack;
    }


    public void startRefreshTime() {
        // This guard keeps at most one timer alive.
        if (isCancel) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            isCancel = false;
            // A cancelled Timer cannot be scheduled again, so each start needs a new one.
            mTimer = new Timer();
            // The first tick has no delay, then one runs every 10 ms.
            mTimer.schedule(new RefreshTimerTask(this), 0,
                    10);
        }
    }

    public void cancelRefreshTime() {
        isCancel = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Removes ticks that were posted but have not run yet.
        mHandler.removeCallbacks(mRefreshTimeRunnable);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountdownViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.header_allgoods, null, false);
            holder = new CountdownViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CountdownViewHolder) convertView.getTag();
        }
        refreshView(holder, mDatas.get(position));
        return convertView;
    }

    private void refreshView(CountdownViewHolder holder, ProductDetail item) {
        // Bind data
        holder.titleView.setText(item.getTitle());
        ImageUtils2.loadUri(item.getImageUrl(), holder.avatarView);

        // Type 1 shows the countdown block. Any other type shows the remaining/participants block
        // instead.
        if (item.getType() == 1) {
            // 处于开奖倒计时状态: 奖品正在倒数开奖..
            holder.remainContainer.setVisibility(View.GONE);
            holder.periodView.setVisibility(View.VISIBLE);
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.countdownContainer.setVisibility(View.VISIBLE);

            holder.periodView.setText("期号:" + item.getName());
            holder.subtitleView.setText("总需:" + item.getLevel() + "人次");

            TimedRecord xItem = item.timing;
            if (xItem != null) {
                // reset timer status
                holder.bindItem(xItem);
                // Only running countdowns (start time above 0) are registered for ticking. An
                // ended one keeps the stopped state that bindItem gave it.
                if (xItem.getStartTime() > 0) {
                    synchronized (mCountdownVHList) {
                        mCountdownVHList.put(xItem.getId(), holder);
                    }
                }
            }

        } else {
            holder.remainContainer.setVisibility(View.VISIBLE);
            holder.periodView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.GONE);
            holder.countdownContainer.setVisibility(View.GONE);
            holder.peopleView.setText(item.getThumbnail());
            holder.joinCountView.setText(item.getCreateTime() + "");
            holder.totalView.setText("总需:" + item.getLevel() + "人次");
            holder.lastView.setText(item.getPosition() + "");
            holder.nameView.setText(item.getDescription());
        }
    }

    //列表项的ViewHolder，负责倒计时显示
    static class CountdownViewHolder {
        View remainContainer;
        SimpleDraweeView avatarView;
        TextView titleView;
        TextView subtitleView;
        ProgressBar progressBar;
        TextView statusView;
        TextView winnerView;
        View countdownContainer;
        TextView periodView;
        CountdownView countdownView;
        TextView peopleView;
        TextView joinCountView;
        TextView totalView;
        TextView lastView;
        TextView nameView;
        TimedRecord item;

        public void bindViews(View rootView) {
            titleView = (TextView) rootView.findViewById(R.id.name);
            avatarView = (SimpleDraweeView) rootView.findViewById(R.id.iv_product_image);
            progressBar = (ProgressBar) rootView.findViewById(R.id.index_progressbar_horizontal);
            statusView = (TextView) rootView.findViewById(R.id.index_txt_qihao);
            winnerView = (TextView) rootView.findViewById(R.id.index_txt_total);
            subtitleView = (TextView) rootView.findViewById(R.id.index_txt_hantuan);
            countdownContainer = rootView.findViewById(R.id.kaijiang_daojishi_relativeLayout);
            periodView = (TextView) rootView.findViewById(R.id.index_txt_shijian);
            countdownView = (CountdownView) rootView.findViewById(R.id.countdownView);
            remainContainer = rootView.findViewById(R.id.remain_container);
            peopleView = (TextView) rootView.findViewById(R.id.tv_allgoods_author);
            joinCountView = (TextView) rootView.findViewById(R.id.tv_allgoods_join_count);
            totalView = (TextView) rootView.findViewById(R.id.goods_total_tv);
            lastView = (TextView) rootView.findViewById(R.id.tv_allgoods_bottom_remain);
            nameView = (TextView) rootView.findViewById(R.id.tv_allgoods_bottom_name);
        }

        /**
         * A record with a start time of 0 or below stops the view instead of showing a time.
         */
        public void bindItem(TimedRecord item) {
            this.item = item;
            if (item.getStartTime() > 0) {
                updateCountdown(System.currentTimeMillis());
            } else {
                countdownView.stop(); //stop timer
            }
        }

        public void updateCountdown(long currentTime) {
            // Does nothing when no record is bound or its countdown is over. Example: end 10000
            // and now 7500 show 2500 ms left.
            if (item != null && item.getStartTime() > 0) {
                //*剩余毫秒数
                long remainMillis = item.getEndTime() - currentTime;
                //*更新剩余时间
                countdownView.showRemainTime(remainMillis);
            }

        }

        public TimedRecord getItem2() {
            return item;
        }
    }

}
