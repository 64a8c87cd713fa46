// Stand-in for the Google ads SDK's ad request and its builder (short names c_2 and a): carries nothing.
package com.google.android.gms.ads;

public class c_2 {
    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
