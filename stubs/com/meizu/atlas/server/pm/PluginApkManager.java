package com.meizu.atlas.server.pm;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Atlas plugin host's package manager: it loads nothing, but notes and logs the
 * path of the plugin it was given.
 */
public class PluginApkManager {
    private static String loadedPath;

    public static void loadPluginApk(Context context, String path) {
        loadedPath = path;
        Log.i("PluginApkManager", "loadPluginApk " + path);
    }

    public static String getLoadedPath() {
        return loadedPath;
    }

    public static void reset() {
        loadedPath = null;
    }
}
