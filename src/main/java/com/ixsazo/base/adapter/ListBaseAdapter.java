/*
 * Backs an adapter view with a List and leaves each row's view to an ItemHolder made by the
 * subclass. A new row gets a fresh holder; a recycled row reuses the holder kept in its view's
 * tag. Either way, the position and the item are then pushed into the holder.
 */
package com.ixsazo.base.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Shows a list with one ItemHolder per row. The list reference is kept, so a caller that changes
 * it only has to call notifyDataSetChanged().
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

	protected List<T> list;
	protected Activity activity;

	public ListBaseAdapter(List<T> list) {
		this.list = list;
	}

	/**
	 * Rows are made with getHolder(activity), for holders that inflate with an Activity.
	 */
	public ListBaseAdapter(Activity activity, List<T> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the widget never asks getView or getItem for a
		// position.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder<T> holder;
		if (convertView == null) {
			holder = activity == null ? getHolder() : getHolder(activity);
		} else {
			// The holder of a recycled row is read from the view's tag, so the view returned by
			// getItemView must carry its holder there.
			holder = (ItemHolder<T>) convertView.getTag();
		}
		holder.setPosition(position);
		holder.setData(getItem(position));
		return holder.getItemView();
	}

	public abstract ItemHolder getHolder();

	public ItemHolder getHolder(Activity activity) {
		return getHolder();
	}
}
