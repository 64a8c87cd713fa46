/*
 * Robolectric tests of the exit screen against the stub catalogue server. One checks that the list
 * and grid fill with the served apps and icons, and that a card tap asks before opening a store
 * page. Others check that back shows the exit dialog, whose No thanks returns to a new start
 * screen, and that an alert appears with no network. openExitScreen reaches the screen through the
 * start screen's back key, and filled pumps the looper until a view is ready.
 */
package com.tools.voice.calculator.techno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tools.voice.calculator.techno.world.model.AppItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import catalog.CatalogServer;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    @BeforeClass
    public static void startCatalogServer() throws Exception {
        // Started once for the class, since every test reads the same catalogue.
        CatalogServer.start();
    }

    private static Activity_Exit openExitScreen() {
        Techno_GetStartedActivity start = AppStart.startScreen();
        start.onBackPressed();
        return AppStart.next(start, Activity_Exit.class).get();
    }

    /** Lets the loaders' threads and the image loader run until the view has its adapter and its first icon. */
    private static AbsListView filled(Activity_Exit exit, int id) throws InterruptedException {
        AbsListView view = exit.findViewById(id);
        // Waits up to 100 rounds for an adapter, at least one child, and that child's icon
        // replaced by a PicassoDrawable, which shows the image loader delivered it. Each round
        // sleeps 50 ms of real time for background threads and advances the looper 200 ms.
        for (int i = 0; i < 100 && !(view.getAdapter() != null && view.getChildCount() > 0
                && ((ImageView) view.getChildAt(0).findViewById(id == R.id.listView_exit ? R.id.exit_page_appicon
                : R.id.bottom_icon)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // A measure and layout pass each round creates the adapter's rows as children; without
            // it there is no child to inspect.
            view.measure(1080, 1920);
            view.layout(0, 0, 1080, 960);
        }
        return view;
    }

    /**
     * A TreeSet ignores order and duplicates, so only the set of app names is compared.
     */
    private static Set<String> names(ListAdapter adapter) {
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((AppItem) adapter.getItem(i)).getAppName());
        }
        return names;
    }

    @Test
    public void catalogueFillsListAndGridAndCardsOpenTheStore() throws Exception {
        Activity_Exit exit = openExitScreen();
        AbsListView list = filled(exit, R.id.listView_exit);
        AbsListView grid = filled(exit, R.id.gridview_exit);
        // The three names the stub catalogue serves. The list and the grid must show the same set.
        Set<String> expected = new TreeSet<>(Set.of("Daily Notes", "Level Meter", "Unit Converter"));
        assertEquals(expected, names(list.getAdapter()));
        assertEquals(expected, names(grid.getAdapter()));
        assertEquals("PicassoDrawable", ((ImageView) grid.getChildAt(0).findViewById(R.id.bottom_icon)).getDrawable()
                .getClass().getSimpleName());

        AppItem first = (AppItem) list.getAdapter().getItem(0);
        assertEquals(first.getAppName(), ((TextView) list.getChildAt(0).findViewById(R.id.exit_page_appname)).getText());
        // Tapping a list row's card opens a confirmation dialog that names the app.
        list.getChildAt(0).findViewById(R.id.card_view1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to open " + first.getAppName() + " in Google Play Store?",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=" + first.getPackageName()),
                shadowOf(exit).getNextStartedActivity().getData());

        String pkg = ((AppItem) grid.getAdapter().getItem(0)).getPackageName();
        Uri page = Uri.parse("http://play.google.com/store/apps/details?id=" + pkg);
        Intent web = new Intent(Intent.ACTION_VIEW, page);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // With activity checking on, only the http store page resolves, here to a made-up browser.
        // The grid card is expected to end on that web page.
        shadowOf(exit.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.getChildAt(0).findViewById(R.id.card_view).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, shadowOf(exit).getNextStartedActivity().getData());
    }

    @Test
    public void backShowsExitDialogWhoseNoThanksOpensTheStartScreen() {
        Activity_Exit exit = openExitScreen();
        // Back on the exit screen shows a dialog instead of leaving.
        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.nothanks).performClick();
        // No thanks must start the start screen and finish the exit screen.
        AppStart.next(exit, Techno_GetStartedActivity.class);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void withoutNetworkTheAlertShows() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen report no connection as it opens.
        shadowOf(manager).setActiveNetworkInfo(null);
        openExitScreen();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please Connect Internet !!!!", shadowOf(alert).getMessage().toString());
    }
}
