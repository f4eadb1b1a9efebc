/*
 * Stand-in for AndroidAutoSize's AutoSizeLog (the library is not served here): debug lines go to
 * Android's log.
 */
package me.jessyan.autosize.utils;

import android.util.Log;

public final class AutoSizeLog {
    private static final String TAG = "AndroidAutoSize";

    private AutoSizeLog() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
