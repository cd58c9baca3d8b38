/*
 * Binds activity ad entries to RecyclerView rows in one of two layouts, chosen once at
 * construction. The home style adds a button area that opens the entry's extra link. The list
 * style instead shows the description and an end marker. The style flag decides both which layout
 * is inflated and which views the holder looks up, so binding only touches views that exist in
 * that layout.
 */
package com.ixsazo.m_discovery.ay;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;

import java.util.List;

public class ActivityAdapter extends BaseRecyclerAdapter<AdInfo> {
    /**
     * Only the three-argument constructor sets this; ActivityClickListener reads it as the context
     * for navigation.
     */
    Activity activity;
    private boolean showHomeStyle = false;

    public ActivityAdapter(Activity activity, List<AdInfo> data, boolean showHomeStyle) {
        super(data);
        this.activity = activity;
        this.showHomeStyle = showHomeStyle;
    }

    /**
     * This constructor leaves activity null and selects the list style. That works because
     * activity is only read by listeners attached in home style.
     */
    public ActivityAdapter(List<AdInfo> data) {
        super(data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(MApplication.getAppContext());
        View v = inflater.inflate(showHomeStyle ? R.layout.item_home_activities : R.layout.item_activities, parent, false);
        return new ActivityViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, AdInfo data) {
        ActivityViewHolder vh = (ActivityViewHolder) holder;
        vh.titleView.setText(data.getAD_Title());
        ImageLoadUtils.displayFrescoWithDefault(data.getAD_Body(), vh.headImage);
        if (showHomeStyle) {
            // A new listener is made on every bind, so a recycled row opens the link of the entry
            // it now shows.
            vh.btnContainer.setOnClickListener(new ActivityClickListener(this,data));
        }
        if (!showHomeStyle) {
            vh.summaryView.setText(data.getAD_Describe());
            // INVISIBLE rather than GONE keeps the marker's space in the row when AD_State is not
            // 1.
            vh.endLayout.setVisibility(data.getAD_State() == 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    class ActivityViewHolder extends SimpleViewHolder {

        TextView titleView;
        TextView summaryView;
        SimpleDraweeView headImage;
        View endLayout;
        View btnContainer;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.img_head);
            // Views missing from the chosen layout stay null, which is why binding checks the same
            // flag before using them.
            if (showHomeStyle) {
                btnContainer = itemView.findViewById(R.id.ll_1);
            }
            if (!showHomeStyle) {
                endLayout = itemView.findViewById(R.id.fl_end);
                summaryView = (TextView) itemView.findViewById(R.id.tv_summary);
            }
        }
    }
}
