/*
 * Shows a paged list of the signed-in user's stream records for one kind of balance, chosen by the
 * RELATED_TYPE extra, under a header that shows the PUT_MONEY_COUNT extra. onPreInit has to run
 * before fetchData, because it turns the type into the title, the hint text and the state filter
 * that the request sends. Each page of records is bound through RecordAdapter, whose
 * StreamRecordHolder picks the amount's sign and colour from the record's direction and an icon
 * from its category. A ToggleClickListener on the header flips the shared amountHidden flag to
 * show or hide the hint view.
 */
package com.ixdarix.m_mine.my_money_related;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.base.BaseListActivity;
import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.base.adapter.ListBaseAdapter;
import com.ixdarix.entity.StreamRecord;
import com.ixdarix.m_mine.MineRequests;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.utils.ViewUtils;

import java.util.List;

public class MoneyRelatedActivity extends BaseListActivity<StreamRecord> {

    private View headerView;
    /**
     * Stays -1 when the extra is absent, and then no case in onPreInit matches.
     */
    private int relatedType = -1;
    /**
     * Sent as the state query value; it keeps 0 unless relatedType is 11, 12 or 13, which give 2,
     * 3 and 4.
     */
    private int stateFilter = 0;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs after the base handling for every message, whatever its what code.
        HttpClient.hideEmpty(this);
    }

    @Override
    protected void onPreInit() {
        relatedType = getIntent().getIntExtra("RELATED_TYPE", -1);
        // Inflated once here and handed back by createHeaderView, so the same header instance is
        // reused.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_usersetting, null, false);
        TextView countText = (TextView) headerView.findViewById(R.id.textview3);
        countText.setText(getIntent().getStringExtra("PUT_MONEY_COUNT"));
        TextView tvCount = (TextView) headerView.findViewById(R.id.textview4);
        TextView tvHint = (TextView) headerView.findViewById(R.id.textview2);
        switch (relatedType) {
            case 11:
                ViewUtils.setTitleText(this, "消费券");
                tvHint.setText(getResources().getString(2131099669));
                stateFilter = 2;
                break;
            case 12:
                ViewUtils.setTitleText(this, "夺宝币");
                tvHint.setText(getResources().getString(2131099675));
                stateFilter = 3;
                break;
            case 13:
                ViewUtils.setTitleText(this, "红包");
                tvHint.setText(getResources().getString(2131099679));
                stateFilter = 4;
                break;
        }
        // The click target is the textview4 view, but the view it hides and shows is the hint from
        // textview2.
        tvCount.setOnClickListener(new ToggleClickListener(this, tvHint));
    }

    /**
     * Package-visible so ToggleClickListener can flip it; it starts false, so the first click
     * hides the hint.
     */
    boolean amountHidden = false;

    @Override
    protected BaseAdapter createAdapter() {
        return new RecordAdapter(items);
    }

    @Override
    protected View createHeaderView() {
        return headerView;
    }

    @Override
    protected void fetchData(int message) {
        // page and handler come from the base class; for example relatedType 12 on page 1 requests
        // state=3&pageIndex=1 for the current user id, with the activity's toString as the last
        // argument.
        MineRequests.requestSimpleList("api/User/GetUserStreamRecord" +
                        "?userId=" + AccountManager.getInstance().getAccount().getUserId() +
                        "&state=" + stateFilter +
                        "&pageIndex=" + page,
                handler, message, MoneyRelatedActivity.this.toString());
    }

    private class RecordAdapter extends ListBaseAdapter<StreamRecord> {
        public RecordAdapter(List<StreamRecord> list) {
            super(list);
        }

        @Override
        public ItemViewHolder<StreamRecord> getHolder() {
            return new StreamRecordHolder();
        }
    }

    private class StreamRecordHolder extends ItemViewHolder<StreamRecord> {
        SimpleDraweeView avatarView;
        TextView titleView;
        TextView timeView;
        TextView amountView;

        @Override
        public void onDataBound() {
            StreamRecord record = getData();
            // Direction 1 is income; any other value, including 0, is shown as an expense with a
            // minus sign.
            if (record.getDirection() == 1) {
                //收入
                amountView.setTextColor(MoneyRelatedActivity.this.getResources().getColor(2131427434));
                amountView.setText("＋" + record.getAmount());
            } else {
                //支出
                amountView.setTextColor(MoneyRelatedActivity.this.getResources().getColor(2131427398));
                amountView.setText("－" + record.getAmount());
            }
            titleView.setText(record.getTitle());
            timeView.setText(record.getTime());

            // Categories outside 1 to 4 leave the image view untouched.
            switch (record.getCategory()) {
                case 1:
                    ImageUtils2.loadWithPlaceholder(null, avatarView, R.drawable.ic_erweima);
                    break;
                case 2:
                    ImageUtils2.loadWithPlaceholder(null, avatarView, R.drawable.ic_enjoy_onsale);
                    break;
                case 3:
                    ImageUtils2.loadWithPlaceholder(null, avatarView, R.drawable.ic_ensure);
                    break;
                case 4:
                    ImageUtils2.loadWithPlaceholder(null, avatarView, R.drawable.ic_filter);
                    break;
            }
        }

        @Override
        public View createDefaultView() {
            // Fills the holder's fields, which onDataBound then reads, so this must run before any
            // binding.
            View view = LayoutInflater.from(MoneyRelatedActivity.this).inflate(R.layout.head_goodsdetails, null, false);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.details_picture);
            titleView = (TextView) view.findViewById(R.id.details_title);
            timeView = (TextView) view.findViewById(R.id.details_type);
            amountView = (TextView) view.findViewById(R.id.details_price);
            return view;
        }
    }
}
