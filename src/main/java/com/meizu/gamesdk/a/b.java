/*
 * Installs Atlas and, when its listener reports success, puts pluginFile in place and passes its
 * path to PluginApkManager.loadPluginApk. The listener tries installFromCache when cacheFile
 * exists. Otherwise it accepts the current pluginFile through c when b finds no newer version, and
 * it falls back to installFromAsset when neither works. Each install route checks the file with
 * c$a.b against an expected md5; on a mismatch it runs an a subclass that repeats the write up to
 * three times. versionInfo.a(context, ...) is called only after a check passes.
 */
package com.meizu.gamesdk.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.meizu.atlas.core.AtlasCore;
import com.meizu.atlas.core.InstallListener;
import com.meizu.atlas.server.pm.PluginApkManager;
import com.meizu.gamesdk.update.c$a;

import java.io.File;

public class b {

    static final String TAG = b.class.getSimpleName();
    private static boolean atlasInstalled = false;

    /**
     * Lets the nested class a reach c$a.b through b.
     */
    static boolean checkMd5(String filePath, String md5) {
        return c$a.b(filePath, md5);
    }

    /* 用缓存文件替换插件文件，校验失败时重试，成功后记录版本并删除缓存文件 */
    static boolean installFromCache(Context context) {
        File cacheFile = com.meizu.gamesdk.a.a.c(context);
        File pluginFile = com.meizu.gamesdk.a.a.b(context);
        c$a.a(cacheFile.getAbsolutePath(), pluginFile.getAbsolutePath());
        d versionInfo = d.a(context);
        String md5 = versionInfo.a();
        // The expected md5 comes from versionInfo.a(), and the same value is reused for every
        // retry.
        boolean verifyMd5 = c$a.b(pluginFile.getAbsolutePath(), md5);
        /*如果损坏，进行重试*/
        if (verifyMd5 || new CacheRetry(cacheFile, pluginFile).a(context, pluginFile, md5)) {
            // If the archive cannot be read as a package, the result is null. Even with a matching
            // md5 the method then ends in the failure branch: c$a.a is applied to pluginFile
            // instead of cacheFile, and false is returned.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(pluginFile.getAbsolutePath(), 0);
            if (info != null) {
                // The version code and name come from the archive itself, not from versionInfo.
                versionInfo.a(context, info.versionCode, info.versionName);
                c$a.a(cacheFile.getAbsolutePath());
                return true;
            }
        }
        Log.e(TAG, "install plugin from cache fail!");
        c$a.a(pluginFile.getAbsolutePath());
        return false;
    }

    /* 没有插件文件、插件文件损坏或有新版本时，从asset重新写入插件文件 */
    static boolean installFromAsset(Context context) {
        d versionInfo = d.a(context);
        // Read before any write, so this reflects the state on entry.
        boolean hasPlugin = com.meizu.gamesdk.a.a.b(context).exists();
        boolean needUpdate = a(versionInfo);
        File pluginFile = com.meizu.gamesdk.a.a.b(context);
        // The file is rewritten if pluginFile is missing, a newer version is reported, or c fails.
        // If the file is present, current and passing, nothing is written and the final existence
        // check returns true.
        if (!hasPlugin || needUpdate || !c(context)) {
            // The returned path is ignored; the md5 check below decides success.
            a(context, com.meizu.gamesdk.a.a.a());
            // Unlike the cache route, the expected md5 here is versionInfo.b().f, not
            // versionInfo.a().
            String md5 = versionInfo.b().f;
            boolean success = c$a.b(pluginFile.getAbsolutePath(), md5);
            if (success || new AssetRetry().a(context, pluginFile, md5)) {
                versionInfo.a(context, versionInfo.b().d, versionInfo.b().e);
            } else {
                Log.e(TAG, "install plugin from asset fail!");
                c$a.a(pluginFile.getAbsolutePath());
            }
        }
        // Returns whether pluginFile exists, not the check result, so after a failed check the
        // outcome depends on the file's state after c$a.a.
        return com.meizu.gamesdk.a.a.b(context).exists();
    }

    /* 安装Atlas，成功后只安装一次 */
    public static boolean a(Context context) {
        // Set only after AtlasCore.install returns true, so a failed install is attempted again on
        // the next call.
        if (atlasInstalled) {
            return true;
        }
        boolean result = AtlasCore.install(context, new AtlasInstallListener(context));
        atlasInstalled = result;
        return result;
    }

    public static boolean b(Context context) {
        d versionInfo = d.a(context);
        // This is the same comparison as a(d) on a newly obtained versionInfo. It is true only
        // when b().d is strictly greater than c().d; equal values mean no update.
        return versionInfo.b().d > versionInfo.c().d;
    }

    /**
     * 插件文件是否存在且md5校验通过
     */
    public static boolean c(Context context) {
        File file = com.meizu.gamesdk.a.a.b(context);
        // A missing file returns false without any check.
        if (file.exists()) {
            String md5 = d.a(context).a();
            return c$a.b(file.getAbsolutePath(), md5);
        } else {
            return false;
        }
    }

    /**
     * 将插件文件写到插件目录 返回文件绝对路径，若失败，返回空串；
     */
    public static String a(Context context, String name) {
        File dir = new File(com.meizu.gamesdk.a.a.a(context));
        // mkdirs is tried only when dir is absent; a failure returns an empty string instead of
        // throwing.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "make dirs fail!: " + dir.getAbsolutePath());
            return "";
        }
        String desPath = com.meizu.gamesdk.a.a.b(context).getAbsolutePath();
        int ret = c.a(context, name, desPath);
        // Any code from c.a other than 0 yields an empty string.
        return ret == 0 ? desPath : "";
    }

    public static boolean d(Context context) {
        // Checks only that the file exists, without an md5 check, unlike c.
        return com.meizu.gamesdk.a.a.b(context).exists();
    }

    public static boolean a(d versionInfo) {
        d.a newVersion = versionInfo.b();
        d.a currentVersion = versionInfo.c();
        return newVersion.d > currentVersion.d;
    }

    public abstract static class a {

        /*包含重试以及md5校验的逻辑，连续重试三次如果还不成功则返回false*/
        public final boolean a(Context context, File file, String md5) {
            boolean verifyMd5 = false;
            // Each round repeats the subclass's write and then checks. For example, if the second
            // check passes, the loop stops after two writes and returns true; three failed checks
            // return false.
            for (int i = 0; i < 3; ++i) {
                Log.w(b.TAG, "retry install plugin count:" + (i + 1));
                a(context);
                if (b.checkMd5(file.getAbsolutePath(), md5)) {
                    verifyMd5 = true;
                    break;
                }
            }
            return verifyMd5;
        }

        /**
         * Supplied by each subclass with the write that a retry repeats.
         */
        protected abstract void a(Context context);
    }

    static final class AtlasInstallListener implements InstallListener {

        private Context context;

        AtlasInstallListener(Context context) {
            this.context = context;
        }

        @Override
        public final void onError(String error) {
            // The error is only logged, and no plugin is loaded.
            Log.e(b.TAG, "Atlas install fail! : " + error);
        }

        @Override
        public final void onSuccess() {
            boolean success = false;
            boolean hasCacheFile = com.meizu.gamesdk.a.a.c(context).exists();

            /* 有缓存文件时从缓存安装 */
            if (hasCacheFile) {
                success = b.installFromCache(context);
            }

            /* 没有缓存文件也没有新版本时，校验当前插件文件 */
            if (!hasCacheFile && !b.b(context)) {
                // When a cache file exists this branch is skipped, even if installFromCache
                // failed, so that failure falls through to installFromAsset.
                success = b.c(context);
            }

            /* 否则从asset安装，成功后加载插件 */
            if (success || b.installFromAsset(context)) {
                File pluginApk = com.meizu.gamesdk.a.a.b(context);
                PluginApkManager.loadPluginApk(context, pluginApk.getAbsolutePath());
            } else {
                Log.e(b.TAG, "install plugin failed!");
            }
        }
    }

    /* 重试：再次用缓存文件覆盖插件文件 */
    static final class CacheRetry extends a {
        private final File cacheFile;
        private final File pluginFile;

        CacheRetry(File cacheFile, File pluginFile) {
            this.cacheFile = cacheFile;
            this.pluginFile = pluginFile;
        }

        @Override
        protected final void a(Context context) {
            // Repeats the same call that installFromCache made first.
            c$a.a(cacheFile.getAbsolutePath(), pluginFile.getAbsolutePath());
        }
    }

    /* 重试：再次从asset写入插件文件 */
    static final class AssetRetry extends a {
        @Override
        protected final void a(Context context) {
            // Writes again from com.meizu.gamesdk.a.a.a(), the same name that installFromAsset
            // uses.
            b.a(context, com.meizu.gamesdk.a.a.a());
        }
    }
}
