/*
 * Handles a tap on a category row in AllGoodsActivity. It resets the sort to ascending, clears the
 * tvTen selection, then reloads goods for the tapped category's GCID at page 0.
 */
package com.ixsazo.goods;

import android.view.View;
import android.widget.AdapterView;

import com.ixsazo.entity.GoodsIfication;

class AllGoodsItemClickListener implements AdapterView.OnItemClickListener
{
	final AllGoodsActivity activity;
	AllGoodsItemClickListener(AllGoodsActivity mInstance)
	{
		this.activity = mInstance;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.activity.ascending = true;
		this.activity.tvTen.setSelected(false);
		this.activity.selectCategory(((GoodsIfication) this.activity.categories.get(position)).getGCID(), 0);
	}
}
