// Stand-in for the Google ads SDK's InterstitialAd: the same interstitial as g under its public names.
// No ad network here: a load reports failure, later on the main looper, to the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends g {
    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        a(listener);
    }

    public void loadAd(AdRequest request) {
        a(request);
    }
}
