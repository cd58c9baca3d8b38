/*
 * Dialog click handler that deletes one search-history entry from the search activity and
 * refreshes its list adapter.
 */
package com.ixsazo.goods;

import android.content.DialogInterface;

class SearchGoodsDeleteListener implements DialogInterface.OnClickListener {

	final SearchGoodsActivity activity;
	final int position;
	
	SearchGoodsDeleteListener(SearchGoodsActivity act, int pos) {
		activity = act;
		position = pos;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The stored position is one past the history index, so position 3 removes history entry
		// 2.
		activity.history.remove(position - 1);
		activity.historyAdapter.notifyDataSetChanged();
	}

}
