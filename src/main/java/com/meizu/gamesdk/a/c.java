/*
 * Wraps the asset copy as a status code.
 */
package com.meizu.gamesdk.a;

import android.content.Context;
import android.util.Log;

import com.meizu.gamesdk.update.c$a;

import java.io.IOException;
import java.io.InputStream;

public class c {
    /**
     * Copies the asset to desPath: 0 on success, -1 on failure.
     */
    public static int a(Context context, String name, String desPath) {
        try (InputStream in = context.getAssets().open(name)) {
            // c$a.a catches its own write errors, so the catch below sees only failures to open or
            // close the asset.
            return c$a.a(in, desPath) ? 0 : -1;
        } catch (IOException e) {
            Log.e(b.TAG, "open asset fail: " + name, e);
            return -1;
        }
    }
}
