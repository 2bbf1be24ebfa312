/*
 * Hands the application to CKSDK so the SDK config loads at process start.
 */
package com.ck.sdk;

import android.app.Application;

public class CKApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CKSDK.getInstance().onAppCreate(this);
    }
}
