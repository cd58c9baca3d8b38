/*
 * Logging helpers that do nothing unless CartSummary.isDebug is true. The exception variants all
 * funnel into logExceptionWithTagAndMessage.
 */
package com.ixsazo.utils;

import android.util.Log;

import com.ixsazo.config.CartSummary;

public class LogUtils {

	public static void logInfo(String message) {

        if (!CartSummary.isDebug) {
            return;
        }

        // Prefixing with an empty string turns a null message into the text "null" instead of
        // passing null to Log.
        Log.i("see", ""+message);

    }

	public static void logError(String message) {
	    if (!CartSummary.isDebug) {
	        return;
	    }
		Log.e("error", ""+message);
	}

	public static void logErrorWithTag(String tag, String message) {
	    if (!CartSummary.isDebug) {
	        return;
	    }
		Log.e(tag, ""+message);
	}

	public static void logExceptionWithTagAndMessage(String tag, String message,
			Throwable throwable) {

	    if (!CartSummary.isDebug) {
	        return;
	    }else {
            // A null throwable logs nothing at all, even in debug builds.
            if (throwable == null) {
                return;
            }
            // An empty message is replaced with "error", so the log line always has some text.
            if (StringUtils.isEmpty(message)) {
                message = "error";
            }
            Log.e(tag, message, throwable);
        }
	}

	public static void logExceptionWithTag(String tag, Throwable throwable) {

		logExceptionWithTagAndMessage(tag, "", throwable);
	}

	public static void logException(Throwable throwable) {

	    logExceptionWithTagAndMessage("error", "", throwable);
	}

}
