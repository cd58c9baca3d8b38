/*
 * List adapter for the home hot-goods list; rows come from HotGoodsHolder through
 * getHolder(Activity), while the no-argument getHolder returns null.
 */
package com.ixdarix.m_home;

import android.app.Activity;

import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.base.adapter.ListBaseAdapter;

import java.util.List;

/**
 * 首页热卖列表
 */
public class HotGoodsAdapter extends ListBaseAdapter {

	public HotGoodsAdapter(Activity context, List objects) {
		super(context, objects);
	}

	@Override
	public ItemViewHolder getHolder() {
		return null;
	}

	@Override
	public ItemViewHolder getHolder(Activity activity) {
		return new HotGoodsHolder(activity);
	}
}
