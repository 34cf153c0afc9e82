/*
 * Stand-in for AdMob (com.google.android.gms.ads), which no registry here serves: an ad service,
 * so a plain stand-in with only the members this app calls. Native ads answer with one test ad;
 * interstitials never fill.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
