/*
 * Bundles a button's text, an int colour value and a click listener. The constructor sets all
 * three, and the setters replace them later.
 */
package com.ixsazo.entity;

import android.view.View;

public class FootBtInfo {
    public FootBtInfo(String text, int color, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.text = text;
        btColor = color;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public int getBtColor() {
        return btColor;
    }

    public void setBtColor(int btColor) {
        this.btColor = btColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The fields are declared after the methods. The listener can be null, and no code here checks
     * it.
     */
    private View.OnClickListener onClickListener;
    private int btColor;
    private String text;
}
