/*
 * Callback for an HTTP request: success text, failure with exception, or a message.
 */
package com.ixdarix.listener;

import java.io.IOException;

/**
 * HTTP回调
 * 
 */
public interface HttpCallback {
	void onSuccess(String result);
	void onFailure(IOException e, String msg);
	void onMessage(String msg);
}
