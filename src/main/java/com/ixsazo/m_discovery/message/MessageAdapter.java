/*
 * Renders the user's messages, one row each with title, time, body and a category icon. A read
 * state of 1 counts as read: the title gets the weak text color and the icon its read variant. Any
 * other value gives the title color and the new variant. Colors and icons are loaded once per
 * adapter from the application context and shared by every row.
 */
package com.ixsazo.m_discovery.message;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.MessageInfo;
import com.ixsazo.m.R;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<MessageInfo> {

    /**
     * These are resolved once here rather than on each bind, so binding only chooses between ready
     * values.
     */
    int readTextColor = MApplication.getAppContext().getResources().getColor(R.color.text_weak);
    int unreadTextColor = MApplication.getAppContext().getResources().getColor(R.color.text_title);

    /**
     * Each Drawable instance is set on every row of its category, so changing one's state would
     * show in all of those rows.
     */
    Drawable incomeExpireIcon = MApplication.getAppContext().getResources().getDrawable(R.drawable.ic_income_expire);

    Drawable incomeNewsIcon = MApplication.getAppContext().getResources().getDrawable(R.drawable.ic_income_news);
    Drawable luckyExpireIcon = MApplication.getAppContext().getResources().getDrawable(R.drawable.ic_lucks_expire);
    Drawable luckyNewsIcon = MApplication.getAppContext().getResources().getDrawable(R.drawable.ic_lucks_news);
    Drawable refundExpireIcon = MApplication.getAppContext().getResources().getDrawable(R.drawable.ic_refund_expire);
    Drawable refundNewsIcon = MApplication.getAppContext().getResources().getDrawable(R.drawable.ic_refund_news);
    Drawable sendGoodsExpireIcon = MApplication.getAppContext().getResources().getDrawable(R.drawable.ic_send_goods_expire);
    Drawable sendGoodsNewsIcon = MApplication.getAppContext().getResources().getDrawable(R.drawable.ic_send_goods_news);
    Drawable shopEndExpireIcon = MApplication.getAppContext().getResources().getDrawable(R.drawable.ic_shop_end_expire);
    Drawable shopEndNewsIcon = MApplication.getAppContext().getResources().getDrawable(R.drawable.ic_shop_end_news);
    Drawable shopRenewExpireIcon = MApplication.getAppContext().getResources().getDrawable(R.drawable.ic_shop_renew_expire);
    Drawable shopRenewNewIcon = MApplication.getAppContext().getResources().getDrawable(R.drawable.ic_shop_renew_new);

    public MessageAdapter(List<MessageInfo> data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(MApplication.getAppContext());
        View v = inflater.inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, MessageInfo data) {
        MessageViewHolder vh = (MessageViewHolder) holder;
        vh.titleView.setText(data.getTitle());
        vh.timeView.setText(data.getCreateAt());
        vh.summaryView.setText(data.getBody());
        // For example, readState 0 gives unreadTextColor and 1 gives readTextColor; 2 also gives
        // unreadTextColor, since only 1 counts as read.
        vh.titleView.setTextColor(data.getReadState() == 1 ? readTextColor : unreadTextColor);
        // Types map to icon pairs: 7 renewal, 3 shop expiry, 1 send goods, 0 lucky code and 2
        // income. Types 4 and 6, and any unlisted type such as 10, get the refund pair, and type 5
        // sets no icon.
        switch (data.getType()) {
            case 7://续租
                vh.classIcon.setImageDrawable(data.getReadState() == 1 ? shopRenewExpireIcon : shopRenewNewIcon);
                break;
            case 3://店铺到期

                vh.classIcon.setImageDrawable(data.getReadState() == 1 ? shopEndExpireIcon : shopEndNewsIcon);
                break;
            case 1:

                vh.classIcon.setImageDrawable(data.getReadState() == 1 ? sendGoodsExpireIcon : sendGoodsNewsIcon);
                break;
            case 0://幸运码

                vh.classIcon.setImageDrawable(data.getReadState() == 1 ? luckyExpireIcon : luckyNewsIcon);
                break;
            case 2://收益

                vh.classIcon.setImageDrawable(data.getReadState() == 1 ? incomeExpireIcon : incomeNewsIcon);

                break;
            case 4://退款
            // Placing default beside case 4 gives every unknown type the refund icons. Cases
            // written after it still match by value, because switch order does not affect
            // matching.
            default:
                vh.classIcon.setImageDrawable(data.getReadState() == 1 ? refundExpireIcon : refundNewsIcon);
                break;
            case 6://退款

                vh.classIcon.setImageDrawable(data.getReadState() == 1 ? refundExpireIcon : refundNewsIcon);
                break;
            case 5:
                break;
        }
    }

    /**
     * Looks up the four row views once per holder so that each bind reuses them.
     */
    class MessageViewHolder extends SimpleViewHolder {

        TextView titleView;
        TextView timeView;
        TextView summaryView;
        ImageView classIcon;

        public MessageViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            summaryView = (TextView) itemView.findViewById(R.id.tv_summary);
            classIcon = (ImageView) itemView.findViewById(R.id.img_class);
        }
    }
}
