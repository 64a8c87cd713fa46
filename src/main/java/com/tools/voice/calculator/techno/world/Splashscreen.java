/*
 * Runs the splash screen. On API 23 and above it first makes sure storage and microphone
 * permissions are granted, then loads an interstitial ad and opens Techno_GetStartedActivity.
 * checkPermissions sends requests under code 100, and onRequestPermissionsResult starts the ad
 * flow once all three permissions are granted. startAdFlow sets up three ways to leave the splash:
 * closing the shown ad, three seconds after the ad fails to load, or a ten-second timer.
 */
package com.tools.voice.calculator.techno.world;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Splashscreen extends Activity {

    /**
     * A new ad object is created on each startAdFlow call, and the listener checks that it has
     * loaded before showing it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set to true when the ad flow starts and cleared in onDestroy. Every path below that opens
     * Techno_GetStartedActivity checks it and clears it first, so only the first path to run
     * navigates and finishes the splash, and none runs for a splash that is gone.
     */
    boolean launchPending = false;

    /**
     * Launches confirmation dialog to user and handles his response
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        // One listener handles both buttons and tells them apart by its which argument.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", onClickListener)
                .create();
        alertDialog.show();
    }

    private void startAdFlow() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        launchPending = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // An ad that loads after navigation or after onDestroy is not shown, because
                // launchPending is then false.
                if (interstitialAd.isLoaded() && launchPending) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // After a failed load, the splash stays on screen for three more seconds before it
                // navigates.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (launchPending) {
                            Intent getStartedIntent = new Intent(Splashscreen.this, Techno_GetStartedActivity.class);
                            launchPending = false;
                            startActivity(getStartedIntent);
                            finish();
                        }
                    }
                }, 3000);
            }

            @Override
            public void onAdClosed() {
                if (launchPending) {
                    Intent getStartedIntent = new Intent(Splashscreen.this, Techno_GetStartedActivity.class);
                    launchPending = false;
                    startActivity(getStartedIntent);
                    finish();
                }
            }
        });

        final Handler timedHandler = new Handler();
        // Ten-second fallback for when the ad neither fails nor is closed in time. The first path
        // that runs while launchPending is true navigates, and later ones do nothing.
        timedHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (launchPending) {
                    Intent getStartedIntent = new Intent(Splashscreen.this, Techno_GetStartedActivity.class);
                    launchPending = false;
                    startActivity(getStartedIntent);
                    finish();
                }
            }
        }, 10000);
    }

    /**
     * Returns true only when all three permissions are already granted. Otherwise it requests just
     * the missing ones under code 100 and returns false, leaving the ad flow to
     * onRequestPermissionsResult. For example, if only RECORD_AUDIO is denied, the request holds
     * one entry.
     */
    public boolean checkPermissions() {
        int writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int audio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        List<String> permissions = new ArrayList<String>();
        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (audio != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 100);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);

        // Runtime permissions exist from API 23; on older versions they are granted at install, so
        // the flow starts directly.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (checkPermissions()) {
                startAdFlow();
            }
        } else {
            startAdFlow();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user returns to the splash, for instance from settings, the flow restarts only
        // if none is pending and every permission is now granted. If some are still missing,
        // checkPermissions asks again.
        if (!launchPending && checkPermissions()) {
            startAdFlow();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag makes any runnable or ad callback still scheduled do nothing once the
        // splash is gone.
        launchPending = false;
        super.onDestroy();
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // The map is prefilled as granted, so a permission left out of this request
                // because it was already granted counts as granted. The results then overwrite the
                // entries that were asked for. If only RECORD_AUDIO was requested and granted, all
                // three read granted and the flow starts.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                // An empty result array, which Android delivers when the request is interrupted,
                // leaves the splash waiting with nothing done.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        startAdFlow();
                        Toast.makeText(getApplicationContext(), "Please wait App will be start", Toast.LENGTH_LONG).show();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        // Shown when the system reports that a rationale should be shown for at
                        // least one denied permission. OK asks again through checkPermissions, and
                        // Cancel closes the splash.
                        showConfirmDialog("Permission required for this app",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                checkPermissions();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                System.gc();
                                                Splashscreen.this.finish();
                                                break;
                                        }
                                    }
                                });
                    } else {
                        // With no dialog and no retry, the splash stays open until the user grants
                        // the permissions in settings; onRestart checks them again on return.
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
        }
    }
}
