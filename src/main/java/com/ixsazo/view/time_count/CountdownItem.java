/*
 * Pairs a timed goods entry with its countdown view: it shows end time minus the given now while
 * the entry's countdown is positive, and shows zero otherwise.
 */
package com.ixsazo.view.time_count;

import com.ixsazo.entity.GoodsTimeItemInfo;

public class CountdownItem {
	
	private CountdownView view;
	private GoodsTimeItemInfo item;
	
	@SuppressWarnings("unused")
	private CountdownItem(){
	}
	
	public CountdownItem(GoodsTimeItemInfo item, CountdownView view){
		this.view=view;
		this.item=item;
		// Draws at once, so the view is correct before the first tick.
		if (item.getCountdown()>0L){
			updateCountdown(System.currentTimeMillis());
		}else{
			this.view.showZero();
		}		
	}
	
	public void updateCountdown(long now){
		if (null != item && item.getCountdown()>0L){
			// For example, an end time of 10,000 and now of 7,500 show 2,500 remaining.
			view.updateRemaining(item.getEndTime()-now);
		}
	}
	
	public void finish(){
		view.showZero();
	}
	
	public GoodsTimeItemInfo getItem(){
		return item;
	}
}
