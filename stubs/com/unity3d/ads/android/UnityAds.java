// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): init completes its fetch at once
// and show plays the video through, then fetches the next one. A test may set the next video to
// be skipped.
package com.unity3d.ads.android;

import android.app.Activity;

import java.util.Map;

public class UnityAds {
    public static boolean skip;
    public static Activity activity;
    public static String gameId;
    public static String zone;
    public static Map options;
    private static IUnityAdsListener listener;

    public static void init(final Activity activity, final String gameId, final IUnityAdsListener listener) {
        UnityAds.activity = activity;
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
        listener.onFetchCompleted();
    }

    /** True once started. */
    public static boolean canShow() {
        return listener != null;
    }

    public static void setZone(final String zone) {
        UnityAds.zone = zone;
    }

    public static void changeActivity(final Activity activity) {
        UnityAds.activity = activity;
    }

    public static boolean show(final Map options) {
        UnityAds.options = options;
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted(zone, skip);
        listener.onHide();
        listener.onFetchCompleted();
        return true;
    }
}
