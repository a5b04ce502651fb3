// Stand-in for the Unity Ads SDK's web data (an ad service, not rebuilt).
package com.unity3d.ads.android.webapp;

import com.unity3d.ads.android.UnityAds;
import com.unity3d.ads.android.zone.UnityAdsZoneManager;

public class UnityAdsWebData {
    private static final UnityAdsZoneManager ZONE_MANAGER = new UnityAdsZoneManager();

    /** Null until the SDK is started. */
    public static UnityAdsZoneManager getZoneManager() {
        return UnityAds.canShow() ? ZONE_MANAGER : null;
    }
}
