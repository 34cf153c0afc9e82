/*
 * Stand-in for Audience Network (com.facebook.ads), whose served 5.1.0 needs play-services-basement
 * and exoplayer that no registry here serves: an ad service, so a plain stand-in with only the
 * members this app calls. A native ad loads one test ad.
 */
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase implements Ad {
    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
        }
    }
}
