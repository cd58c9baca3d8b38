/*
 * Reacts to a tap on a category row in AllGoodsActivity by resetting the activity's sort state to
 * ascending with the default-sort view unselected, then filtering by the tapped category's id.
 */
package com.ixdarix.goods;

import android.view.View;
import android.widget.AdapterView;

import com.ixdarix.entity.LabeledOption;

class AllGoodsItemListener implements AdapterView.OnItemClickListener {

	final AllGoodsActivity activity;

	AllGoodsItemListener(AllGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.ascending = true;
		activity.defaultSortView.setSelected(false);
		// position indexes the activity's categories list, and the element there is cast to
		// LabeledOption to read its id.
		activity.applyFilter(((LabeledOption) activity.categories.get(position)).getId(), 0);
	}

}
