/*
 * Test helpers that follow the app's real navigation. launch builds the launcher activity; next
 * takes the intent a screen just started, checks its target class and builds that activity from
 * it. startScreen and calculator chain these steps, so every call yields fresh activities.
 */
package com.tools.voice.calculator.techno.world;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Walks the app from its launcher the way a user does, opening each screen from the intent the previous one started. */
final class AppStart {

    static ActivityController<Splashscreen> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails when the manifest's launcher is not Splashscreen.
        assertEquals(Splashscreen.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Splashscreen.class, launcher).setup();
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue. If nothing was started it
        // returns null, and the next line then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static Techno_GetStartedActivity startScreen() {
        // With these granted up front, the splash asks for nothing and goes on to its timed
        // hand-off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Splashscreen splash = launch().get();
        // Three seconds of looper time lets the splash's delayed start fire; LaunchTest shows it
        // fires between 2.9 s and 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(splash, Techno_GetStartedActivity.class).get();
    }

    static ActivityController<Techno_Calculator_Voice> calculator() {
        Techno_GetStartedActivity start = startScreen();
        start.findViewById(R.id.get_started).performClick();
        // Returns the controller, so callers can recreate the calculator or drive its lifecycle.
        return next(start, Techno_Calculator_Voice.class);
    }
}
