/*
 * Opens the full-screen image pager when a grid thumbnail is tapped, passing the row's whole url
 * list, the tapped index and permission to save.
 */
package com.ixsazo.m_discovery.optimization;

import android.content.Intent;
import android.view.View;

import com.ixsazo.m_discovery.ImagePagerActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final OptimizationGridAdapter.ImageHolder holder;

    ImageClickListener(OptimizationGridAdapter.ImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.activity, ImagePagerActivity.class);
        // The cast needs mDatas to be an ArrayList, which holds for the list OptimizationAdapter's
        // view holder creates.
        intent.putStringArrayListExtra("image_urls", (ArrayList<String>) holder.gridAdapter.mDatas);
        intent.putExtra("can_save", true);
        intent.putExtra("image_index", holder.getPosition());
        holder.activity.startActivity(intent);
    }
}
