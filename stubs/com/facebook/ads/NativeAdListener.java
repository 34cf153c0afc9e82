/*
 * Stand-in for Audience Network (com.facebook.ads), whose served 5.1.0 needs play-services-basement
 * and exoplayer that no registry here serves: an ad service, so a plain stand-in with only the
 * members this app calls. A native ad loads one test ad.
 */
package com.facebook.ads;

public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
