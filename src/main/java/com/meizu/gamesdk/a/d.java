/*
 * Each d wraps the mz_plugin_version preferences. The nested a is an immutable triple for either
 * the bundled plugin or the recorded install. The expected md5 falls back to the bundled one until
 * a cache md5 is stored.
 */
package com.meizu.gamesdk.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plugin versions: the one bundled as an asset, and the installed one as last recorded.
 */
public class d {
    private static final a BUNDLED = new a(1, "1.0.0", "81b0694ad65298967d22747dc311cfbe");
    static final String PREFS = "mz_plugin_version";
    /** Written with the md5 of a downloaded cache file by the plugin update. */
    static final String KEY_CACHE_MD5 = "cache_md5";
    private final SharedPreferences sp;

    private d(Context context) {
        sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static d a(Context context) {
        return new d(context);
    }

    /**
     * The md5 that the plugin file or a waiting cache must have.
     */
    public String a() {
        return sp.getString(KEY_CACHE_MD5, BUNDLED.f);
    }

    public a b() {
        return BUNDLED;
    }

    /**
     * The installed version; code 0 when none is recorded.
     */
    public a c() {
        // Its md5 is null, which c$a.b never matches, and the name defaults to empty.
        return new a(sp.getInt("version_code", 0), sp.getString("version_name", ""), null);
    }

    public void a(Context context, int versionCode, String versionName) {
        // apply makes the values readable at once through any d in this process, while the disk
        // write finishes later.
        sp.edit().putInt("version_code", versionCode).putString("version_name", versionName).apply();
    }

    public static class a {
        public final int d; // version code
        public final String e; // version name
        public final String f; // md5

        a(int d, String e, String f) {
            this.d = d;
            this.e = e;
            this.f = f;
        }
    }
}
