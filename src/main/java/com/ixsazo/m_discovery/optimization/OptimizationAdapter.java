/*
 * RecyclerView adapter for article rows, each showing a title, a summary, an image grid and share
 * and copy buttons. Every bind refills the holder's image list, reuses the holder's grid adapter
 * and attaches fresh listener objects that capture that row's position and data. Button taps reach
 * the share and copy listeners set by the hosting screen through ShareClickListener and
 * CopyClickListener; until those are set, taps do nothing.
 */
package com.ixsazo.m_discovery.optimization;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.callbacks.OnOptimizationListener;
import com.ixsazo.entity.OptimizationInfo;
import com.ixsazo.m.R;

import java.util.ArrayList;
import java.util.List;

public class OptimizationAdapter
        extends BaseRecyclerAdapter<OptimizationInfo> {

    private Activity activity;

    /**
     * Package-private so ShareClickListener and CopyClickListener can read them at click time;
     * null until the setters are called.
     */
    OnOptimizationListener shareListener;
    OnOptimizationListener copyListener;


    public OptimizationAdapter(Activity activity, List<OptimizationInfo> itemDatas) {
        super(itemDatas);
        this.activity = activity;
    }



    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the application context, so the row takes the application's theme rather
        // than the hosting activity's.
        View view = LayoutInflater.from(MApplication.getAppContext())
                .inflate(R.layout.item_optimization,
                        parent, false);
        return new OptimizationViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position,
                                     OptimizationInfo data) {//绑定布局
        OptimizationViewHolder viewHolder = (OptimizationViewHolder) holder;

        viewHolder.titleText.setText(data.getTitle());
        viewHolder.summaryText.setText(data.getDetail());

        // Clearing and refilling in place keeps the same list object the grid adapter was built
        // with, so a recycled holder shows this row's images without a new grid adapter.
        viewHolder.images.clear();
        viewHolder.images.addAll(data.getImgList());

        if (viewHolder.gridAdapter == null) {
            // Created once per holder; later binds reuse it, and setAdapter below makes the grid
            // rebuild its cells from the refilled list.
            viewHolder.gridAdapter = new OptimizationGridAdapter(activity, viewHolder.images);
        }
        viewHolder.gridView.setAdapter(viewHolder.gridAdapter);
        // New listeners on each bind, because the captured position and data change when the
        // holder is recycled for another row.
        viewHolder.gridView.setOnItemClickListener(new ItemClickListener(this, position, data));

        viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, data));

        viewHolder.copyButton.setOnClickListener(new CopyClickListener(this, data));
    }

    public void setShareListener(OnOptimizationListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setCopyListener(OnOptimizationListener copyListener) {
        this.copyListener = copyListener;
    }

    class OptimizationViewHolder
            extends SimpleViewHolder {

        TextView titleText;
        TextView summaryText;
        GridView gridView;
        View shareButton;
        View copyButton;

        OptimizationGridAdapter gridAdapter = null;
        /**
         * This same list instance is handed to the grid adapter, and ImageClickListener later
         * casts it to ArrayList.
         */
        ArrayList images = new ArrayList();

        public OptimizationViewHolder(View itemView) {
            super(itemView);
            gridView = (android.widget.GridView) itemView.findViewById(R.id.gv_imgs);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            summaryText = (TextView) itemView.findViewById(R.id.tv_summary);
            shareButton = itemView.findViewById(R.id.bt_share);
            copyButton = itemView.findViewById(R.id.bt_copy);
        }
    }
}
