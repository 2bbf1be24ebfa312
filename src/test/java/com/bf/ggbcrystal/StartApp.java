/*
 * Follows the app's chain of screens from the launcher activity in Robolectric, printing each
 * class name and all log output to stdout.
 */
package com.bf.ggbcrystal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, as Android runs it when its icon is tapped: the manifest's Application, the
 * launcher activity, then each activity that the last one asked for. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Null when the manifest declares no launcher activity, and then nothing opens.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("screen opened: " + screen.getName());
            // idle runs only tasks already due, so a screen that starts the next one after a delay
            // ends the walk there.
            shadowOf(Looper.getMainLooper()).idle();
            // Only the first started activity is followed; screens that start each other in a
            // cycle keep the loop running.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
