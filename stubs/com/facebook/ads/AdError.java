// Stand-in for the Facebook audience SDK's AdError: carries nothing.
package com.facebook.ads;

public class AdError {
}
