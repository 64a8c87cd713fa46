// Stand-in for the Facebook audience SDK's Ad.
package com.facebook.ads;

public interface Ad {
}
