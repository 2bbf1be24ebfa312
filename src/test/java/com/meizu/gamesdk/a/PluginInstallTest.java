/*
 * Calls b.a(context) in four situations: a first start, a later start, a waiting cache and a path
 * that cannot be written. It checks the plugin file's md5, the recorded version, the cache file
 * and the path given to the PluginApkManager stub.
 */
package com.meizu.gamesdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.meizu.atlas.server.pm.PluginApkManager;
import com.meizu.gamesdk.update.c$a;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class PluginInstallTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File plugin = a.b(context);

    /** Each test is a new start of the app: Atlas is not installed yet and nothing is loaded. */
    @Before
    public void newStart() throws Exception {
        // Sets b's static atlasInstalled back to false by reflection and clears the stub's loaded
        // path, so nothing from an earlier call or test carries over.
        Field installed = b.class.getDeclaredField("atlasInstalled");
        installed.setAccessible(true);
        installed.setBoolean(null, false);
        PluginApkManager.reset();
    }

    @Test
    public void firstStartWritesPluginFromAssetRecordsVersionAndLoadsIt() {
        assertTrue(b.a(context));

        d versionInfo = d.a(context);
        // The written file must match the bundled md5, and the recorded code and name must match
        // the bundled ones.
        assertTrue(c$a.b(plugin.getPath(), versionInfo.b().f));
        assertEquals(versionInfo.b().d, versionInfo.c().d);
        assertEquals(versionInfo.b().e, versionInfo.c().e);
        assertEquals(plugin.getAbsolutePath(), PluginApkManager.getLoadedPath());
    }

    @Test
    public void laterStartLoadsExistingPluginRewritingItOnlyWhenCorrupt() throws Exception {
        b.a(context);
        newStart();
        // A fixed past timestamp shows whether the next call rewrites the file: an unchanged time
        // means it was left alone.
        assertTrue(plugin.setLastModified(1000000000000L));

        b.a(context);
        assertEquals(1000000000000L, plugin.lastModified());
        assertEquals(plugin.getAbsolutePath(), PluginApkManager.getLoadedPath());

        Files.write(plugin.toPath(), new byte[] {1}); // a corrupt plugin is written again from the asset
        newStart();
        b.a(context);
        assertTrue(c$a.b(plugin.getPath(), d.a(context).b().f));
        assertEquals(plugin.getAbsolutePath(), PluginApkManager.getLoadedPath());
    }

    @Test
    public void apkCacheReplacesPluginRecordsItsVersionAndIsDeleted() throws Exception {
        // Resolved from the working directory, so the build must produce this APK before the test
        // runs.
        File apk = new File("target/app.apk");
        File cache = a.c(context);
        assertTrue(cache.getParentFile().mkdirs());
        Files.copy(apk.toPath(), cache.toPath());
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath()))));
        // Storing the hash makes d.a() expect the cache's md5; commit writes it before the call
        // returns.
        context.getSharedPreferences(d.PREFS, 0).edit().putString(d.KEY_CACHE_MD5, md5).commit();

        b.a(context);
        // The expected version comes from the same APK's manifest.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        assertTrue(c$a.b(plugin.getPath(), md5));
        assertEquals(info.versionCode, d.a(context).c().d);
        assertEquals(info.versionName, d.a(context).c().e);
        assertFalse(cache.exists());
        assertEquals(plugin.getAbsolutePath(), PluginApkManager.getLoadedPath());
    }

    @Test
    public void pluginThatStaysBrokenIsRewrittenThreeTimesThenRemoved() {
        // mkdirs also creates the mz_plugin folder. With a folder at the file path,
        // FileOutputStream cannot open it, so every copy fails.
        assertTrue(plugin.mkdirs()); // a folder where the plugin file goes: every write fails

        b.a(context);
        long retries = ShadowLog.getLogsForTag(b.TAG).stream().filter(item -> item.msg.startsWith("retry install plugin")).count();
        assertEquals(3, retries);
        // File.delete can remove this folder only because it is empty.
        assertFalse(plugin.exists());
        assertNull(PluginApkManager.getLoadedPath());
    }
}
