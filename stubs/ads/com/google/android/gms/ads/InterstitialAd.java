// Stand-in for the ad service's interstitial ad, which is not served here: an empty class, since
// the app only declares a field of it.
package com.google.android.gms.ads;

public class InterstitialAd {
}
