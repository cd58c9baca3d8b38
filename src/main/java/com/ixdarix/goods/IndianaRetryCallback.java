/*
 * Completion callback for GoodsAlreadyIndianaActivity that shows the loading indicator and then
 * reruns the activity's initList to load again.
 */
package com.ixdarix.goods;

import com.ixdarix.listener.CompleteListener;
import com.ixdarix.utils.HttpClient;

class IndianaRetryCallback implements CompleteListener {

	final GoodsAlreadyIndianaActivity activity;

	IndianaRetryCallback(GoodsAlreadyIndianaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		HttpClient.showLoading(activity);
		activity.initList();
	}

}
