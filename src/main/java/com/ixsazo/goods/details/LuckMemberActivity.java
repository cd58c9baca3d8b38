/*
 * Paged list of participation records for one draw. onInitViews reads the draw id, fetchData
 * requests api/Lucky/GetByLuckyRecord for that id and the base class's current page, and each
 * GoodsDetailsInfo row shows the nick, user id, count and creation time.
 */
package com.ixsazo.goods.details;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsazo.base.BaseListActivity;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.m.R;

import java.util.List;

/**
 * 大转盘夺宝（参与信息列表）
 */
public class LuckMemberActivity extends BaseListActivity<GoodsDetailsInfo>{

    private int luckId = 0;

    @Override
    protected void onInitViews() {
        // The id is 0 when the extra is missing.
        luckId = getIntent().getIntExtra("PUT_LUCKMEMBER_ID", 0);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new LuckMemberAdapter(items);
    }

    /*
 * @see com.ixsazo.base.BaseListActivity#fetchData(int)
 */
    @Override
    protected void fetchData(int type) {
        String url="api/Lucky/GetByLuckyRecord?luckyId="+luckId+"&pageIndex="+page;//开奖记录
        // type is passed on as the handler message code, so the response comes back under the same
        // code that requested it.
        GoodsApi.getGoodsDetails(url, handler, type, toString());
    }

    @Override
    protected View getHeaderView() {
        // This list has no header view.
        return null;
    }

    private class LuckMemberAdapter extends ListBaseAdapter<GoodsDetailsInfo> {

        public LuckMemberAdapter(List<GoodsDetailsInfo> items) {
            super(items);
        }

        @Override
        public ItemHolder<GoodsDetailsInfo> getHolder() {
            return new LuckMemberHolder();
        }
    }

    private class LuckMemberHolder extends ItemHolder<GoodsDetailsInfo> {
        TextView nameText;
        TextView countText;
        TextView timeText;
        TextView idText;

        @Override
        public void refresh() {
            GoodsDetailsInfo data = getData();

            nameText.setText(data.getNick());
            idText.setText(data.getUserID() + "");
            countText.setText(data.getCount() + "");
            timeText.setText(data.getCreateAt());
        }

        @Override
        public View createView() {
            // Inflated without attaching to a parent; refresh fills the four fields from the row's
            // data.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_goods_involvement, null, false);

            nameText = (TextView) view.findViewById(R.id.tv_send_name);
            countText = (TextView) view.findViewById(R.id.tv_send_count);
            idText = (TextView) view.findViewById(R.id.tv_send_id);
            timeText = (TextView) view.findViewById(R.id.tv_send_time);

            return view;
        }
    }

}
