/*
 * Covers SplashActivity's three start paths. By default it goes fullscreen, starts Happybaby at
 * once and finishes. With carrier CMCC_ANDGAME it opens GameOpenActivity 500 ms after the megjb
 * native library has loaded. With that library hidden, it logs an error under CKSDK and opens
 * nothing.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.xbl.happybaby.Happybaby;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import java.time.Duration;

import cn.cmgame.billing.api.GameOpenActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void withoutSplashImageStartsGameAtOnceAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Runs whatever create posted before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Happybaby.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cmccAndGameOpensGameOpenActivity500msAfterLoadingMegjb() throws Exception {
        CKSDK.getInstance().getSDKParams().setProperty("CarriersSubfix", "CMCC_ANDGAME");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Real time has to pass in the wait below because the load happens off the main looper. A
        // zero next task time means nothing is posted yet, and 5 s is the limit.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loader thread posts the next screen only once megjb has loaded.
        for (long end = System.currentTimeMillis() + 5000; looper.getNextScheduledTaskTime().isZero(); Thread.sleep(10))
            assertTrue("megjb did not load", System.currentTimeMillis() < end);

        // Advancing 499 ms and then 1 more of fake time pins the delay to exactly 500 ms: nothing
        // has started before it, and after it GameOpenActivity has started and the splash is
        // finishing.
        looper.idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(GameOpenActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cmccAndGameWithoutMegjbLogsTheErrorAndStays() throws Exception {
        CKSDK.getInstance().getSDKParams().setProperty("CarriersSubfix", "CMCC_ANDGAME");
        // Assumes java.library.path names one folder holding the library; mapLibraryName adds the
        // platform's prefix and suffix, giving libmegjb.so on Linux.
        File megjb = new File(System.getProperty("java.library.path"), System.mapLibraryName("megjb"));
        File away = new File(megjb.getPath() + ".away");
        // Hiding the library makes the load fail; the finally block restores it for other tests.
        assertTrue(megjb.renameTo(away));
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
            for (long end = System.currentTimeMillis() + 5000; ShadowLog.getLogsForTag("CKSDK").stream().noneMatch(l -> l.type == Log.ERROR); Thread.sleep(10))
                assertTrue("load error not logged", System.currentTimeMillis() < end);
            // One second of fake time is well past the 500 ms delay, so nothing can still be
            // pending.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            assertTrue(away.renameTo(megjb));
        }
    }
}
