/*
 * Runs the app as a user would, up to the exit screen, and prints the apps it lists. It starts the
 * stub catalogue server, uses AppStart to go from the splash to the start screen, and presses back
 * to reach the exit screen. It then pumps the main looper until the list has its adapter.
 */
package com.tools.voice.calculator.techno.world;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.tools.voice.calculator.techno.world.model.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import catalog.CatalogServer;

/**
 * The app's start in its host (mvn test -Dtest=AppHost): Robolectric launches Splashscreen, the
 * manifest's launcher, with the catalogue server of stubs/ running, and prints each screen that
 * the app opens on its way to the exit screen's list of apps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        CatalogServer.start();
        Techno_GetStartedActivity start = AppStart.startScreen();
        System.out.println("Splashscreen opened " + start.getLocalClassName());
        start.onBackPressed();
        Activity_Exit exit = AppStart.next(start, Activity_Exit.class).get();
        System.out.println("Back opened " + exit.getLocalClassName());
        ListView list = exit.findViewById(R.id.listView_exit);
        // Up to 50 rounds, each 100 ms of real sleep plus 100 ms of looper time, give the
        // background loaders time to set the adapter.
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The null check means nothing is printed if loading never finished.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            AppItem app = (AppItem) list.getAdapter().getItem(i);
            System.out.println("  more apps: " + app.getAppName() + " (" + app.getPackageName() + ")");
        }
    }
}
