/*
 * Binds GoodsFightGroups entries from the list given to BaseRecyclerAdapter into rows inflated
 * from item_fight_groups. onCreateItemViewHolder inflates a row and wraps it in
 * FightGroupsViewHolder, which looks up the child views once and sets the strike-through paint on
 * the market-price view. onBindItemViewHolder then fills those cached views from the item at each
 * position. The stock value drives two displays: -1 is shown as 9999, and a stock of exactly 0
 * reveals the null overlay view.
 */
package com.ixsazo.sliding_menu;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.GoodsFightGroups;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;

import java.util.List;

/**
 * desc:拼团商品的适配器
 */
public class FightGroupsAdapter extends BaseRecyclerAdapter<GoodsFightGroups> {
    public FightGroupsAdapter(List<GoodsFightGroups> list) {
        super(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context and attachToRoot false, so the RecyclerView adds
        // the row itself; the parent is passed only so its layout params apply.
        View itemV = LayoutInflater.from(MApplication.getAppContext()).inflate(R.layout.item_fight_groups, parent, false);
        return new FightGroupsViewHolder(itemV);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, GoodsFightGroups goodsFightGroups) {
        FightGroupsViewHolder fightGroupsViewHolder = (FightGroupsViewHolder) holder;
        ImageLoadUtils.displayFrescoWithDefault(goodsFightGroups.getImage(), fightGroupsViewHolder.headerImage);
        fightGroupsViewHolder.titleView.setText(goodsFightGroups.getName());
        fightGroupsViewHolder.priceView.setText(goodsFightGroups.getPrice() + "");
        fightGroupsViewHolder.costView.setText(goodsFightGroups.getMarket() + "");
        // A stock of -1 is displayed as 9999, and any other value, including 0, is shown as it is.
        // Example: stock -1 gives "9999" and stock 12 gives "12".
        fightGroupsViewHolder.saveCountView.setText((goodsFightGroups.getStock() == -1 ? 9999 : goodsFightGroups.getStock()) + "");
        fightGroupsViewHolder.countView.setText(goodsFightGroups.getCount() + "");
        // A market price of 0 hides the view with INVISIBLE rather than GONE, so it keeps its
        // space and the row layout does not shift.
        fightGroupsViewHolder.costView.setVisibility(goodsFightGroups.getMarket() == 0 ? View.INVISIBLE : View.VISIBLE);

        // Only a stock of exactly 0 shows the null view, while -1 and positive stocks hide it. It
        // is set on every bind because rows are reused between positions.
        fightGroupsViewHolder.nullView.setVisibility(goodsFightGroups.getStock() != 0 ? View.GONE : View.VISIBLE);

    }

    private View.OnClickListener nullClickListener = new FightGroupsNullClickListener(this);

    /**
     * Caches the row's child views so binding does not search the view tree each time.
     */
    class FightGroupsViewHolder extends SimpleViewHolder {
        SimpleDraweeView headerImage;
        TextView titleView;
        TextView priceView;
        TextView costView;
        TextView saveCountView;
        TextView countView;
        View nullView;
        View goButton;


        public FightGroupsViewHolder(View itemView) {
            super(itemView);
            headerImage = (SimpleDraweeView) itemView.findViewById(R.id.img_fight_groups_header);


            titleView = (TextView) itemView.findViewById(R.id.tv_fight_groups_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_price_money);
            costView = (TextView) itemView.findViewById(R.id.tv_cost_money);
            saveCountView = (TextView) itemView.findViewById(R.id.tv_saveCount);
            countView = (TextView) itemView.findViewById(R.id.tv_groups_count);
            nullView = itemView.findViewById(R.id.img_fight_groups_null);
            goButton = itemView.findViewById(R.id.bt_go_FightGroups);


            costView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags replaces the whole flag set, so after this line the market price is drawn
            // struck through and anti-aliased.
            costView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
