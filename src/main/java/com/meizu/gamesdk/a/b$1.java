package com.meizu.gamesdk.a;

import android.content.Context;
import android.util.Log;

import com.meizu.atlas.core.InstallListener;
import com.meizu.atlas.server.pm.PluginApkManager;

import java.io.File;

final class b$1 implements InstallListener {

    private Context a_3;

    b$1(Context context) {
        a_3 = context;
    }

    @Override
    public final void onError(String error) {
        Log.e(b.a_3, "Atlas install fail! : " + error);
    }

    /**
     * Runs after Atlas installs and picks the plugin source: the cache first, then the existing
     * file, then the asset.
     */
    @Override
    public final void onSuccess() {
        boolean success = false;
        boolean hasCacheFile = a.c(a_3).exists();

        /* [step 1] 有缓存文件时从缓存安装 */
        if (hasCacheFile) {
            success = b.access$2900(a_3);
        }

        /* [step 2] 没有缓存文件也没有新版本时，校验当前插件文件 */
        if (!hasCacheFile && !b.b(a_3)) {
            success = b.c(a_3);
        }

        /* [step 3] 否则从asset安装，[step 4] 成功后加载插件 */
        if (success || b.access$3000(a_3)) {
            File pluginApk = a.b(a_3);
            PluginApkManager.loadPluginApk(a_3, pluginApk.getAbsolutePath());
        } else {
            Log.e(b.a_3, "install plugin failed!");
        }
    }
}
