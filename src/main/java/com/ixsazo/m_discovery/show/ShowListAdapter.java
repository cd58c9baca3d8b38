/*
 * Share list adapter whose rows are ShowListHolder instances, built with the hosting activity
 * through the getHolder(Activity) overload.
 */
package com.ixsazo.m_discovery.show;

import android.app.Activity;

import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.ShowListInfo;

import java.util.List;

public class ShowListAdapter extends ListBaseAdapter<ShowListInfo> {
    public ShowListAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public ItemHolder getHolder() {
        return null;
    }

    @Override
    public ItemHolder getHolder(Activity activity) {
        // The holder needs the activity so that its thumbnails can start the image pager.
        return new ShowListHolder(activity);
    }
}
