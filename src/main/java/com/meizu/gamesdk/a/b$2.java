package com.meizu.gamesdk.a;

import android.content.Context;

import com.meizu.gamesdk.update.c$a;

import java.io.File;

/* 重试：再次用缓存文件覆盖插件文件 */
final class b$2 extends b.a {
    private final File cacheFile;
    private final File pluginFile;

    b$2(File cacheFile, File pluginFile) {
        this.cacheFile = cacheFile;
        this.pluginFile = pluginFile;
    }

    @Override
    protected final void a(Context context) {
        c$a.a(cacheFile.getAbsolutePath(), pluginFile.getAbsolutePath());
    }
}
