/*
 * Single no-argument callback signalling that some work has completed.
 */
package com.ixdarix.listener;

/**
 * 完成监听器
 */
public interface CompleteListener {

	void onComplete();
}
