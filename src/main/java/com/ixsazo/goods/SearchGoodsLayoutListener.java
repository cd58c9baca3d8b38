/*
 * Waits for the first global layout of the search field, then opens the soft keyboard for it.
 */
package com.ixsazo.goods;

import android.view.ViewTreeObserver;

import com.ixsazo.utils.CommonUtils;

/**
 * Open keyboard listener.
 */
class SearchGoodsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SearchGoodsActivity activity;
	
	SearchGoodsLayoutListener(SearchGoodsActivity act) {
		activity = act;
	}
	
	@Override
	public void onGlobalLayout() {
		// The listener removes itself first, so the keyboard is opened only once and not on every
		// later layout pass.
		activity.searchEdit.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		CommonUtils.showKeyboard(activity, activity.searchEdit);	
	}

}
