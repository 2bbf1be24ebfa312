package com.meizu.atlas.core;

import android.content.Context;

/**
 * Stand-in for the Atlas plugin host (not rebuilt here): installing it always succeeds.
 */
public class AtlasCore {
    public static boolean install(Context context, InstallListener listener) {
        listener.onSuccess();
        return true;
    }
}
