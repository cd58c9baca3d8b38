/*
 * Pairs an item view with its data and position; each constructor builds the view and tags it with
 * the holder so it can be found from the view, and bindData stores the item, then calls the hooks.
 */
package com.ixdarix.base.adapter;

import android.app.Activity;
import android.view.View;

public abstract class ItemViewHolder<T> {
    private View view;
    private T data;
    private int position;

    protected Activity activity;

    /**
     * Instantiates a new view holder.
     */
    public ItemViewHolder() {
        this.view = this.createDefaultView();
        this.view.setTag(this);
    }

    public ItemViewHolder(Activity activity) {
        // createView returns null unless overridden, which makes setTag throw, and activity is
        // only set afterwards, so createView must use its parameter, not the field.
        this.view = this.createView(activity);
        this.view.setTag(this);
        this.activity = activity;
    }

    public void bindData(T data) {
        this.data = data;
        this.onDataBound();
        if(activity != null) {
            this.onActivityAttached(activity);
        }
    }

    public abstract View createDefaultView();

    public abstract void onDataBound();

    public T getData() {
        return this.data;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View getView(){
        return this.view;
    }

    public View createView(Activity activity){
        return null;
    }

    public void onActivityAttached(Activity activity){};
}
