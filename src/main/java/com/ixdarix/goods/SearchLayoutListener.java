/*
 * Opens the soft keyboard on the search input after its first layout pass, removing itself first
 * so it runs only once.
 */
package com.ixdarix.goods;

import android.view.ViewTreeObserver;

import com.ixdarix.utils.UiUtils;

class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SearchGoodsActivity activity;

	SearchLayoutListener(SearchGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.searchInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		UiUtils.showKeyboard(activity, activity.searchInput);
	}

}
