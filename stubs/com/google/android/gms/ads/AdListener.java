// Stand-in for the Google ads SDK's AdListener: the listener a_2 under its public name for a failed load.
package com.google.android.gms.ads;

public abstract class AdListener extends a_2 {
    @Override
    public void a(int errorCode) {
        onAdFailedToLoad(errorCode);
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
