// Stand-in for the Unity Ads SDK's zone manager (an ad service, not rebuilt).
package com.unity3d.ads.android.zone;

public class UnityAdsZoneManager {
    /** The zone for a non-empty id, else null. */
    public String getZone(final String zoneId) {
        return zoneId != null && zoneId.length() > 0 ? zoneId : null;
    }
}
