// Stand-in for the Google ads SDK's AdRequest and its Builder: the request c_2 under its public names.
package com.google.android.gms.ads;

public class AdRequest extends c_2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
