// Stand-in for the Unity Ads SDK's callbacks (an ad service, not rebuilt).
package com.unity3d.ads.android;

public interface IUnityAdsListener {
    void onFetchCompleted();

    void onFetchFailed();

    void onHide();

    void onShow();

    void onVideoCompleted(String zone, boolean skipped);

    void onVideoStarted();
}
