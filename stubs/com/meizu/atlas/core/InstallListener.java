package com.meizu.atlas.core;

/**
 * Stand-in for the Atlas plugin host's install callback.
 */
public interface InstallListener {
    void onSuccess();

    void onError(String error);
}
