package com.jalreza.videoreward.mediationadapter;

import android.app.Activity;

import com.jalreza.common.Log;
import com.jalreza.videoreward.AdstirVideoRewardConfig;
import com.jalreza.videoreward.AdstirVideoRewardParam;
import com.jalreza.videoreward.AdstirVideoRewardResult;
import com.jalreza.videoreward.AdstirVideoRewardSpot;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rewarded video adapter for AdColony. A fetch made before its zone is available is parked in
 * AdapterBase.instances until AdColonyAvailabilityListener hears that it is.
 */
public class AdColony extends AdapterBase
{
    /**
     * Each AdColony spot read overwrites this, so the last spot's appID is the one passed to
     * configure.
     */
    private static String appId;
    /**
     * Zone id to spot number.
     */
    public static HashMap<String, Integer> spots = new HashMap();

    /**
     * Only configs whose class name is exactly "AdColony" are read; each spot's "zoneID" maps to
     * the spot, and the last "appID" configures the SDK with all the zones.
     */
    public static void init(final Activity activity, final ArrayList<AdstirVideoRewardConfig> list, final String mediaUserId) {
        // The field is static on AdapterBase and shared with every other adapter, so whichever
        // init runs last decides its value.
        AdColony.mediaUserId = mediaUserId;
        try {
            // Locks spots while it is filled. The map is never cleared, so zones from an earlier
            // init stay, and a repeated zoneID keeps the later spot.
            synchronized (AdColony.spots) {
                for (final AdstirVideoRewardConfig adstirVideoRewardConfig : list) {
                    if (adstirVideoRewardConfig.getClassName().equals("AdColony")) {
                        for (final AdstirVideoRewardSpot adstirVideoRewardSpot : adstirVideoRewardConfig.getSpots()) {
                            final AdstirVideoRewardParam param = adstirVideoRewardSpot.getParam();
                            AdColony.appId = param.getParameter("appID");
                            AdColony.spots.put(param.getParameter("zoneID"), adstirVideoRewardSpot.getSpot());
                        }
                    }
                }
            }
            // Registered before configure, so it is in place for availability reports that
            // configure sets off.
            com.jirbo.adcolony.AdColony.addAdAvailabilityListener(new AdColonyAvailabilityListener());
            // Configures with every zone mapped so far. When no config names AdColony, appId keeps
            // its earlier value, null the first time.
            com.jirbo.adcolony.AdColony.configure(activity, AdColony.appId, AdColony.spots.keySet().toArray(new String[0]));
        }
        catch (Exception ex) {
            // Only logged, so init never throws. A later fetch then parks its adapter and waits.
            Log.e(ex);
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Reports onLoad at once when the spot is available; otherwise waits for
     * AdColonyAvailabilityListener to fetch again.
     */
    @Override
    public void fetch(final int spot_no) {
        Log.d("AdColony fetch " + spot_no);
        // Boolean.TRUE.equals treats a spot with no entry yet (null) as not available.
        if (Boolean.TRUE.equals(AdapterBase.initialized.get(spot_no))) {
            this.onLoad(spot_no);
        }
        else {
            // One waiting adapter per spot. A later fetch for the same spot replaces the earlier
            // one.
            AdapterBase.instances.put(spot_no, this);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume(final Activity activity) {
    }

    @Override
    public void show(final int spot) {
        // The zone comes from this adapter's own parameters. The spot argument is used only for
        // the fetch that follows.
        new AdColonyV4VCAd(this.getParameters().get("zoneID")).withListener(new AdColonyAdListener() {
            public void onAdColonyAdStarted(final AdColonyV4VCAd ad) {
                Log.d("onAdColonyAdStarted");
                AdColony.this.onStart();
            }

            // Only an ad shown through rewards; onFinished and onClose follow either way, then the
            // next ad is fetched.
            public void onAdColonyAdAttemptFinished(final AdColonyV4VCAd ad) {
                Log.d("onAdColonyAdAttemptFinished shown:" + ad.shown());
                if (ad.shown()) {
                    AdColony.this.onReward();
                }
                else {
                    AdColony.this.onRewardCanceled();
                }
                final AdstirVideoRewardResult result = new AdstirVideoRewardResult();
                // Mirrors ad.shown(). The listener's onFinished receives only the spot.
                result.setRewarded(ad.shown());
                AdColony.this.onFinished(result);
                AdColony.this.onClose();
                // Fetching last means onLoad follows at once if the zone is still available, after
                // onClose.
                AdColony.this.fetch(spot);
            }
        }).show();
    }
}
