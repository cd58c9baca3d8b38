/*
 * Base item holder that builds its view on construction and tags the view with itself, so the
 * holder can be recovered from the view. setData stores the item and calls refresh, then onAttach
 * when an activity was supplied.
 */
package com.ixsazo.base.adapter;

import android.app.Activity;
import android.view.View;

public abstract class ItemHolder<T> {
	private T data;
	private int position;
	private View itemView;
	public Activity activity;
	
	public ItemHolder() {
		itemView = createView();
		itemView.setTag(this);
	}
	
	public ItemHolder(Activity activity) {
		// Subclasses using this constructor must override createView(Activity), since the default
		// returns null and setTag needs a view; activity is assigned only afterwards.
		itemView = createView(activity);
		itemView.setTag(this);
		this.activity = activity;
	}
	
	public void setData(T data) {
		this.data = data;
		refresh();
		if(activity != null)
			onAttach(activity);
	}
	
	public T getData() {
		return data;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public View getItemView() {
		return itemView;
	}
	
	public abstract void refresh();
	
	public  View createView(Activity activity){
		return null;
	}
	
	public abstract View createView();
	
	public void onAttach(Activity activity){
		
	}
}
