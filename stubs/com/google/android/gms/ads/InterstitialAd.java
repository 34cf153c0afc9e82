/*
 * Stand-in for AdMob (com.google.android.gms.ads), which no registry here serves: an ad service,
 * so a plain stand-in with only the members this app calls. Native ads answer with one test ad;
 * interstitials never fill.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
