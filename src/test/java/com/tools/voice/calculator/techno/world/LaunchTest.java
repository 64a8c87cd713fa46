/*
 * Robolectric tests of the splash's permission handling and its timed hand-off to the start
 * screen. With storage and audio granted, it requests nothing and starts the start screen just
 * under three seconds later, even across recreation. Without them, it requests all three with
 * request code 100. A denial then leads either to a rationale dialog or to a settings toast,
 * depending on whether the system would show a rationale.
 */
package com.tools.voice.calculator.techno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * One denial per requested permission, matching the length of PERMISSIONS.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
            PackageManager.PERMISSION_DENIED};

    @Test
    public void grantedLaunchReachesStartScreenAfterFailedAdAndStartScreenLeadsOn() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ActivityController<Splashscreen> controller = AppStart.launch();
        // Recreating before the delay has run checks that the hand-off still happens.
        controller.recreate();
        Splashscreen splash = controller.get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // Nothing is started by 2.9 s and one start is seen by 3.1 s, so the delay falls between
        // the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Techno_GetStartedActivity start = AppStart.next(splash, Techno_GetStartedActivity.class).get();
        assertTrue(splash.isFinishing());
        // Ten more seconds start nothing else, so the splash hands off exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        start.findViewById(R.id.get_started).performClick();
        AppStart.next(start, Techno_Calculator_Voice.class);
        // The start screen leads on to both the calculator and the exit screen.
        start.onBackPressed();
        AppStart.next(start, Activity_Exit.class);
    }

    @Test
    public void denialThatTheSystemWouldExplainShowsDialog() {
        Splashscreen splash = AppStart.launch().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);
        // Saying a rationale would be shown for RECORD_AUDIO selects the dialog path.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);

        splash.onRequestPermissionsResult(100, request.requestedPermissions, DENIED);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Permission required for this app", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button issues a new permission request.
        assertNotSame(request, shadowOf(splash).getLastRequestedPermission());

        splash.onRequestPermissionsResult(100, request.requestedPermissions, DENIED);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button on the second dialog finishes the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void denialForGoodShowsToastAndGrantStartsTheAdFlow() {
        Splashscreen splash = AppStart.launch().get();
        String[] requested = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        splash.onRequestPermissionsResult(100, requested, DENIED);
        // Without a rationale the denial is taken as final: a toast points to settings and the
        // splash stays open.
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());

        // Zeros are PERMISSION_GRANTED. A grant shows a wait toast, then hands off after the usual
        // delay.
        splash.onRequestPermissionsResult(100, requested, new int[]{0, 0, 0});
        assertEquals("Please wait App will be start", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppStart.next(splash, Techno_GetStartedActivity.class);
    }

    @Test
    public void permissionsGrantedInSettingsAfterDenialForGoodStartTheAdFlowOnReturn() {
        ActivityController<Splashscreen> controller = AppStart.launch();
        Splashscreen splash = controller.get();
        splash.onRequestPermissionsResult(100, shadowOf(splash).getLastRequestedPermission().requestedPermissions, DENIED);
        // Stopping and restarting stands in for a trip to settings. The grant made meanwhile is
        // picked up on return, with no new result callback.
        controller.pause().stop();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppStart.next(splash, Techno_GetStartedActivity.class);
    }
}
