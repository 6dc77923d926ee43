// Stand-in for the ad service's banner view, which is not served here: an empty class, since the
// app only declares a field of it.
package com.google.android.gms.ads;

/**
 * Unlike the real AdView, a ViewGroup, this stub is not a View.
 */
public class AdView {
}
