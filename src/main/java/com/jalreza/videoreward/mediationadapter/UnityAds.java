/*
 * Adapts the Unity Ads SDK to AdapterBase's spot lifecycle. init stores one game id and a zone id
 * per spot. load accepts a spot only when those stored ids equal the adapter's own parameters. A
 * static flag makes the SDK initialize through the first successful load, after which loads report
 * readiness directly through the listener. The listener turns SDK events into onLoad, onFailed,
 * onStart, onReward or onRewardCanceled, onFinished and onClose, while show selects the zone and
 * passes the media user id as "sid".
 */
package com.jalreza.videoreward.mediationadapter;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.jalreza.common.AndroidManifest;
import com.jalreza.common.Log;
import com.jalreza.videoreward.AdstirVideoRewardConfig;
import com.jalreza.videoreward.AdstirVideoRewardParam;
import com.jalreza.videoreward.AdstirVideoRewardResult;
import com.jalreza.videoreward.AdstirVideoRewardSpot;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.webapp.UnityAdsWebData;
import com.unity3d.ads.android.zone.UnityAdsZoneManager;

import java.util.ArrayList;
import java.util.HashMap;

public class UnityAds extends AdapterBase
{
    /**
     * Static, and set only after the SDK init call returns without throwing, so a throwing init is
     * tried again on the next load.
     */
    private static boolean initialized;
    private static final String NAME = "UnityAds";
    /**
     * One value for all spots; init keeps the gameID of the last matching spot it reads.
     */
    private static String gameId;
    @SuppressLint({"UseSparseArrays"})
    public static HashMap<Integer, String> zoneIds;
    AdstirVideoRewardResult result;
    int spot_no;
    /**
     * Zone for spot_no, set by load; the listener and show both require it to be non-null.
     */
    String zoneId;
    /**
     * Created in the constructor so that load can hand it to the SDK's init or call it directly.
     */
    IUnityAdsListener listener;
    
    static {
        UnityAds.zoneIds = new HashMap();
        UnityAds.initialized = false;
    }
    
    public UnityAds() {
        this.listener = new IUnityAdsListener() {
            // Selects the zone before checking it, so canShow applies to this spot's zone; a null
            // zone, or one the zone manager does not know, reports onFailed.
            public void onFetchCompleted() {
                if (UnityAds.this.zoneId == null) {
                    UnityAds.this.onFailed(UnityAds.this.spot_no);
                }
                else {
                    com.unity3d.ads.android.UnityAds.setZone(UnityAds.this.zoneId);
                    if (UnityAds.canShowZone(UnityAds.this.zoneId)) {
                        Log.d("onFetchCompleted");
                        UnityAds.this.onLoad(UnityAds.this.spot_no);
                    }
                    else {
                        Log.d("onFetchCompleted::But error.");
                        UnityAds.this.onFailed(UnityAds.this.spot_no);
                    }
                }
            }
            
            public void onFetchFailed() {
                Log.d("onFetchFailed");
                UnityAds.this.onFailed(UnityAds.this.spot_no);
            }
            
            public void onHide() {
                Log.d("onHide");
                UnityAds.this.onClose();
            }
            
            public void onShow() {
                Log.d("onShow");
            }
            
            // Only a complete view rewards, not a skipped one. onFinished is
            // called either way.
            public void onVideoCompleted(final String zone, final boolean skipped) {
                Log.d("onVideoCompleted skipped:" + skipped);
                if (!skipped) {
                    UnityAds.this.onReward();
                }
                else {
                    UnityAds.this.onRewardCanceled();
                }
                UnityAds.this.onFinished(UnityAds.this.result);
            }
            
            public void onVideoStarted() {
                Log.d("onVideoStarted");
                UnityAds.this.onStart();
            }
        };
    }
    
    /**
     * For a non-empty zone, the zone manager must know it before the SDK's canShow is asked; a
     * null or empty zone skips that check. For example, "" returns canShow(), while an unknown "z"
     * returns false.
     */
    public static boolean canShowZone(final String zone) {
        boolean canShow;
        if (zone != null && zone.length() > 0) {
            final UnityAdsZoneManager zoneManager = UnityAdsWebData.getZoneManager();
            if (zoneManager != null && zoneManager.getZone(zone) != null) {
                canShow = com.unity3d.ads.android.UnityAds.canShow();
            }
            else {
                canShow = false;
            }
        }
        else {
            canShow = com.unity3d.ads.android.UnityAds.canShow();
        }
        return canShow;
    }
    
    /**
     * Reads only configs named exactly "UnityAds". It sets the shared mediaUserId before taking
     * the lock, then maps each spot to its zoneID. With several spots the last gameID wins, and an
     * exception is logged and stops the loop.
     */
    public static void init(final Activity activity, final ArrayList<AdstirVideoRewardConfig> list, final String mediaUserId) {
        UnityAds.mediaUserId = mediaUserId;
        try {
            synchronized (UnityAds.zoneIds) {
                for (final AdstirVideoRewardConfig adstirVideoRewardConfig : list) {
                    if (adstirVideoRewardConfig.getClassName().equals("UnityAds")) {
                        for (final AdstirVideoRewardSpot adstirVideoRewardSpot : adstirVideoRewardConfig.getSpots()) {
                            final int spot = adstirVideoRewardSpot.getSpot();
                            final AdstirVideoRewardParam param = adstirVideoRewardSpot.getParam();
                            UnityAds.gameId = param.getParameter("gameID");
                            UnityAds.zoneIds.put(spot, param.getParameter("zoneID"));
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            Log.e(ex);
        }
    }
    
    /**
     * Proceeds only when the stored zone id and game id are non-null and equal to this adapter's
     * zoneID and gameID parameters; any mismatch or exception reports onFailed.
     */
    private void load() {
        Log.d("gameId = " + UnityAds.gameId);
        this.zoneId = UnityAds.zoneIds.get(this.spot_no);
        final String zoneParam = this.getParameters().get("zoneID");
        final String gameParam = this.getParameters().get("gameID");
        if (this.zoneId != null && zoneParam != null && this.zoneId.equals(zoneParam) && UnityAds.gameId != null && gameParam != null && UnityAds.gameId.equals(gameParam)) {
            try {
                // The first successful load only starts SDK init with its own listener and
                // returns, and readiness arrives later through that listener. Later loads, from
                // any instance, switch the SDK to this activity and call their own listener's
                // onFetchCompleted at once.
                if (!UnityAds.initialized) {
                    com.unity3d.ads.android.UnityAds.init(this.activity, gameParam, this.listener);
                    UnityAds.initialized = true;
                    return;
                }
                com.unity3d.ads.android.UnityAds.changeActivity(this.activity);
                this.listener.onFetchCompleted();
                return;
            }
            catch (Exception ex) {
                Log.e(ex);
            }
        }
        this.onFailed(this.spot_no);
    }
    
    @Override
    public void destroy() {
    }
    
    /**
     * spot_no is stored before the manifest check, because load and the listener read it.
     */
    @Override
    public void fetch(final int spot_no) {
        Log.d("UnityAds fetch " + spot_no);
        this.spot_no = spot_no;
        if (!AndroidManifest.hasActivities(this.activity.getApplicationContext(), "com.unity3d.ads.android.view.UnityAdsFullscreenActivity")) {
            Log.e("There has no definition of the UnityAds's activitiy in AndroidManifest.xml. Please check the manual.");
            this.onFailed(spot_no);
            return;
        }
        this.load();
    }
    
    @Override
    public void pause() {
    }
    
    /**
     * Only points the SDK at the new activity; unlike fetch it reloads nothing.
     */
    @Override
    public void resume(final Activity activity) {
        com.unity3d.ads.android.UnityAds.changeActivity(activity);
    }
    
    /**
     * Needs a zone set by load that canShowZone accepts; otherwise, or on any exception, it
     * reports onStartFailed. The spot argument is not read.
     */
    @Override
    public void show(final int spot) {
        try {
            if (this.zoneId != null && canShowZone(this.zoneId)) {
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                if (UnityAds.mediaUserId != null) {
                    hashMap.put("sid", UnityAds.mediaUserId);
                }
                // An IllegalStateException from setZone is only logged, and the show still goes
                // ahead.
                try {
                    com.unity3d.ads.android.UnityAds.setZone(this.zoneId);
                }
                catch (IllegalStateException ex) {
                    Log.d(ex);
                }
                com.unity3d.ads.android.UnityAds.show(hashMap);
            }
            else {
                this.onStartFailed();
            }
        }
        catch (Exception ex2) {
            Log.e(ex2);
            this.onStartFailed();
        }
    }
}
