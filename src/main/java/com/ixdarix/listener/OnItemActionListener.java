/*
 * Callback for an action on a list row, given its GoodsInfo3 and position.
 */
package com.ixdarix.listener;

import com.ixdarix.entity.GoodsInfo3;

/**
 * 列表项操作回调
 */
public interface OnItemActionListener {

	void onItemAction(GoodsInfo3 info,int position);
}
