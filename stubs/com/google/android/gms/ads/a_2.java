// Stand-in for the Google ads SDK's ad listener (short name a_2): loaded a(), failed a(int), closed c().
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }
}
