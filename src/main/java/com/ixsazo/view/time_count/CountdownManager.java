/*
 * Schedules itself on the main looper. Each run calls the task's run and then reposts itself after
 * interval ms, so ticks continue until stop removes the pending post. The task is given this
 * manager, and release clears the shared array under a lock on the array.
 */
package com.ixsazo.view.time_count;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.ixsazo.callbacks.OnCompleteListener;

/**
 * Ticks the countdown items on the main thread until stopped. An item that reaches its end time
 * shows zero and is dropped; the complete listener is then told once and every item is dropped.
 * Items may be put into the array while it runs.
 */
public class CountdownManager implements Runnable {

	final SparseArray<CountdownItem> items;
	OnCompleteListener completeListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final CountdownTask task = new CountdownTask(this);
	private long interval = 100;

	public CountdownManager(SparseArray<CountdownItem> items) {
		this.items = items;
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.completeListener = listener;
	}

	/**
	 * The screen reload to run when the countdown completes.
	 */
	public void setRefreshCallback(OnCompleteListener callback) {
		// Writes the same field as setOnCompleteListener, so whichever is called last is kept.
		this.completeListener = callback;
	}

	public void start() {
		startWithInterval(100);
	}

	public void startWithInterval(int millis) {
		interval = millis;
		// Removing first means a second start does not make two chains of ticks.
		handler.removeCallbacks(this);
		handler.post(this);
	}

	@Override
	public void run() {
		task.run();
		handler.postDelayed(this, interval);
	}

	public void stop() {
		handler.removeCallbacks(this);
	}

	/**
	 * Stops for good: drops the items and the listener.
	 */
	public void release() {
		stop();
		synchronized (items) {
			items.clear();
		}
		completeListener = null;
	}
}
