/*
 * Stand-in for AdMob (com.google.android.gms.ads), which no registry here serves: an ad service,
 * so a plain stand-in with only the members this app calls. Native ads answer with one test ad;
 * interstitials never fill.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
