/*
 * Stand-in for the ad adapter's logger, which can't be had here: writes to android.util.Log.
 */
package com.cleversolutions.adapters.kidoz;

import android.util.Log;

public final class KidozLogger {
    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logMessage(String message) {
        Log.i("KidozLogger", message);
    }
}
