/*
 * Stand-in for AdMob (com.google.android.gms.ads), which no registry here serves: an ad service,
 * so a plain stand-in with only the members this app calls. Native ads answer with one test ad;
 * interstitials never fill.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
