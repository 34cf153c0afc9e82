/*
 * Stand-in for the ad helper of the maker's share kit (com.photo.sharekit), which no registry
 * serves: an ad helper, so a plain stand-in that shows the AdMob stand-in's native ad headline.
 */
package com.photo.sharekit;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdmobAds {
    private Context context;
    private LinearLayout container;
    private String adUnitId;

    public AdmobAds(Context context, LinearLayout container, String adUnitId) {
        this.context = context;
        this.container = container;
        this.adUnitId = adUnitId;
    }

    public void refreshAd() {
        new AdLoader.Builder(context, adUnitId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                TextView headline = new TextView(context);
                headline.setText(unifiedNativeAd.getHeadline());
                container.removeAllViews();
                container.addView(headline);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
