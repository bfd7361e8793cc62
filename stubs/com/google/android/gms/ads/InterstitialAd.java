/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app
 * calls, and no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Keeps nothing and calls no listener. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false, unlike the real SDK after a successful load.
        return false;
    }

    public void show() {
    }
}
