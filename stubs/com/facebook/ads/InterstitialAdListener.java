// Stand-in for the Facebook audience SDK's InterstitialAdListener; e(Ad) is the interstitial's dismissal.
package com.facebook.ads;

public interface InterstitialAdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
