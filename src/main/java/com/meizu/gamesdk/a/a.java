/*
 * Only builds paths under files/mz_plugin. Nothing here creates that folder, so whoever writes
 * there must make it first.
 */
package com.meizu.gamesdk.a;

import android.content.Context;

import java.io.File;

/**
 * Where the plugin lives: its folder, its file, the cache file where a downloaded newer plugin
 * waits, and the name of the asset it is bundled as.
 */
public class a {
    public static String a() {
        return "mz_game_plugin.apk";
    }

    public static String a(Context context) {
        return new File(context.getFilesDir(), "mz_plugin").getAbsolutePath();
    }

    public static File b(Context context) {
        // For example files/mz_plugin/plugin.apk, beside plugin_cache.apk.
        return new File(a(context), "plugin.apk");
    }

    public static File c(Context context) {
        return new File(a(context), "plugin_cache.apk");
    }
}
