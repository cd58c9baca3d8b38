/*
 * Runs one tick of a countdown manager: while holding the lock on manager.items, it refreshes each
 * item against the same now, and items whose end time has passed get a zero countdown, are removed
 * and show zero.
 */
package com.ixsazo.view.time_count;

class CountdownTask implements Runnable {

	final CountdownManager manager;
	
	CountdownTask(CountdownManager manager){
		this.manager = manager;
	}
	
	@Override
	public void run() {
		// An empty map skips the tick without taking the lock.
		if (manager.items.size()==0){
			return;
		}
				
		synchronized (manager.items) {
			long now = System.currentTimeMillis();
			for (int i=0;i<manager.items.size();i++){
				int key=manager.items.keyAt(i);
				CountdownItem item = (CountdownItem) manager.items.get(key);
				if (now>=item.getItem().getEndTime()){
					item.getItem().setCountdown(0L);
					manager.items.remove(key);
					
					item.finish();
					
					// 触发完成回调
					if (manager.completeListener!=null){
						// With a listener set, the first expired item clears every remaining item
						// before onComplete fires.
						manager.items.clear();
						manager.completeListener.onComplete();
					}
				}else{
					// 更新倒计时
					item.updateCountdown(now);
				}
			}
		}
	}
}
