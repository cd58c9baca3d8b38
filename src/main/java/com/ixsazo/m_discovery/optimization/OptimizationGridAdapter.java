/*
 * Grid adapter that shows a row's image urls as Fresco thumbnails, each of which opens the image
 * pager when tapped. Holders are built with the activity, which is used both to inflate cell views
 * and to start the pager.
 */
package com.ixsazo.m_discovery.optimization;

import android.app.Activity;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;

import java.util.List;

public class OptimizationGridAdapter extends ListBaseAdapter {
    @Override
    public ItemHolder getHolder() {
        return null;
    }

    @Override
    public ItemHolder getHolder(Activity activity) {
        return new ImageHolder(activity);
    }

    // the image urls, handed whole to the image viewer
    final List mDatas;

    public OptimizationGridAdapter(Activity activity, List mDatas) {
        super(activity, mDatas);
        this.mDatas = mDatas;
    }

    class ImageHolder extends ItemHolder<String> {

        // the owning adapter, whose image list is opened by ImageClickListener
        final OptimizationGridAdapter gridAdapter = OptimizationGridAdapter.this;

        SimpleDraweeView image;

        public ImageHolder(Activity activity) {
            super(activity);
        }

        @Override
        public void refresh() {
            // Relies on createView(Activity) having run first, since that is where image is
            // assigned; a new click listener replaces the old one on each refresh.
            String url = getData();
            ImageLoadUtils.displayFrescoThumbnail(url, image);
            image.setOnClickListener(new ImageClickListener(this));
        }

        @Override
        public View createView() {
            return null;
        }

        @Override
        public View createView(Activity activity) {
            // Inflated with no parent, so the layout root's own layout params are not applied.
            View itemview = View.inflate(activity, R.layout.item_equels_img, null);
            image = (SimpleDraweeView) itemview.findViewById(R.id.img);
            return itemview;
        }
    }
}
