package com.meizu.gamesdk.a;

import android.content.Context;
import android.util.Log;

import com.meizu.atlas.core.InstallListener;
import com.meizu.atlas.server.pm.PluginApkManager;

import java.io.File;

final class b$1 implements InstallListener {

    private Context context;

    b$1(Context context) {
        this.context = context;
    }

    @Override
    public final void onError(String error) {
        Log.e(b.TAG, "Atlas install fail! : " + error);
    }

    /**
     * Runs after Atlas installs and picks the plugin source: the cache first, then the existing
     * file, then the asset.
     */
    @Override
    public final void onSuccess() {
        boolean success = false;
        boolean hasCacheFile = a.c(context).exists();

        /* [step 1] 有缓存文件时从缓存安装 */
        if (hasCacheFile) {
            success = b.installFromCache(context);
        }

        /* [step 2] 没有缓存文件也没有新版本时，校验当前插件文件 */
        if (!hasCacheFile && !b.b(context)) {
            success = b.c(context);
        }

        /* [step 3] 否则从asset安装，[step 4] 成功后加载插件 */
        if (success || b.installFromAsset(context)) {
            File pluginApk = a.b(context);
            PluginApkManager.loadPluginApk(context, pluginApk.getAbsolutePath());
        } else {
            Log.e(b.TAG, "install plugin failed!");
        }
    }
}
