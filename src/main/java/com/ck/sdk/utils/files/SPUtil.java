/*
 * Writes ints to the ck_sdk preferences; apply updates memory at once and saves to disk later.
 */
package com.ck.sdk.utils.files;

import android.content.Context;

public class SPUtil {
    public static final String NAME = "ck_sdk";

    public static void setInt(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
