/*
 * Stand-in for Audience Network (com.facebook.ads), whose served 5.1.0 needs play-services-basement
 * and exoplayer that no registry here serves: an ad service, so a plain stand-in with only the
 * members this app calls. A native ad loads one test ad.
 */
package com.facebook.ads;

public interface MediaViewListener {
    void onVolumeChange(MediaView mediaView, float volume);

    void onPause(MediaView mediaView);

    void onPlay(MediaView mediaView);

    void onFullscreenBackground(MediaView mediaView);

    void onFullscreenForeground(MediaView mediaView);

    void onExitFullscreen(MediaView mediaView);

    void onEnterFullscreen(MediaView mediaView);

    void onComplete(MediaView mediaView);
}
