/*
 * create finds the config holding a spot, loads the adapter class of the same name from this
 * package by reflection, and hands it the activity, spot, parameters and listener. Subclasses
 * implement fetch, show and the lifecycle calls, and report through the protected on* methods,
 * which forward to that one listener; the ones without a spot argument use the spot fixed at
 * creation. The static maps and mediaUserId are shared by every adapter in the process, so what
 * one init or fetch stores is seen by the rest.
 */
package com.jalreza.videoreward.mediationadapter;

import android.app.Activity;

import com.jalreza.videoreward.AdstirVideoRewardConfig;
import com.jalreza.videoreward.AdstirVideoRewardDistResponse;
import com.jalreza.videoreward.AdstirVideoRewardListener;
import com.jalreza.videoreward.AdstirVideoRewardResult;
import com.jalreza.videoreward.AdstirVideoRewardSpot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the mediation adapters: each reports its events for its spot to one listener.
 */
public abstract class AdapterBase {
    /**
     * Whether each spot's network has an ad available, by spot number.
     */
    static HashMap<Integer, Boolean> initialized = new HashMap();
    /**
     * Adapters whose fetch waits for their spot to become available, by spot number.
     */
    static HashMap<Integer, AdapterBase> instances = new HashMap();
    /**
     * AdColony.init writes it, and since it is static on this class the value is shared by every
     * adapter class.
     */
    static String mediaUserId;
    protected Activity activity;
    private int spot;
    private Map<String, String> parameters;
    private AdstirVideoRewardListener listener;
    private String adId;
    private AdstirVideoRewardDistResponse distResponse;

    /**
     * Makes the adapter that the config holding the spot names, a class of this package.
     */
    public static AdapterBase create(final Activity activity, final ArrayList<AdstirVideoRewardConfig> list, final int spot, final AdstirVideoRewardListener listener) throws Exception {
        // The first config whose spots hold the number wins, so a spot listed twice goes to the
        // earlier config.
        for (final AdstirVideoRewardConfig adstirVideoRewardConfig : list) {
            for (final AdstirVideoRewardSpot adstirVideoRewardSpot : adstirVideoRewardConfig.getSpots()) {
                if (adstirVideoRewardSpot.getSpot() == spot) {
                    // The class name must name a public subclass in this package with a
                    // no-argument constructor, e.g. "AdColony" loads AdColony here; an unknown
                    // name throws ClassNotFoundException and a non-adapter class throws
                    // ClassCastException, both out of create.
                    final AdapterBase adapter = (AdapterBase) Class.forName(AdapterBase.class.getPackage().getName() + "." + adstirVideoRewardConfig.getClassName()).newInstance();
                    adapter.activity = activity;
                    adapter.spot = spot;
                    // The map is shared with the spot's param, not copied.
                    adapter.parameters = adstirVideoRewardSpot.getParam().getParameters();
                    adapter.listener = listener;
                    return adapter;
                }
            }
        }
        throw new IllegalArgumentException("No config holds the spot " + spot);
    }

    public abstract void fetch(int spot);

    public abstract void show(int spot);

    public abstract void pause();

    public abstract void resume(Activity activity);

    public abstract void destroy();

    public Map<String, String> getParameters() {
        return this.parameters;
    }

    public String getAdId() {
        return this.adId;
    }

    public void setAdId(final String adId) {
        this.adId = adId;
    }

    public AdstirVideoRewardDistResponse getDistResponse() {
        return this.distResponse;
    }

    public void setDistResponse(final AdstirVideoRewardDistResponse distResponse) {
        this.distResponse = distResponse;
    }

    protected void onLoad(final int spot) {
        this.listener.onLoad(spot);
    }

    protected void onFailed(final int spot) {
        this.listener.onFailed(spot);
    }

    protected void onStart() {
        this.listener.onStart(this.spot);
    }

    protected void onStartFailed() {
        this.listener.onStartFailed(this.spot);
    }

    protected void onReward() {
        this.listener.onReward(this.spot);
    }

    protected void onRewardCanceled() {
        this.listener.onRewardCanceled(this.spot);
    }

    protected void onFinished(final AdstirVideoRewardResult result) {
        this.listener.onFinished(this.spot);
    }

    protected void onClose() {
        this.listener.onClose(this.spot);
    }
}
