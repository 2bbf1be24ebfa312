/*
 * Logs at info under CKSDK, prefixing the message with the given tag.
 */
package com.ck.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void iT(String tag, Object msg) {
        Log.i("CKSDK", tag + " : " + msg);
    }
}
