/*
 * Turns one network entry of the settings JSON into its adapter class name and its spots, kept in
 * array order; a missing key or a wrong type makes the constructor throw JSONException.
 */
package com.jalreza.videoreward;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One ad network's settings: the adapter's class name and its spots,
 * {"className": "...", "spots": [...]}.
 */
public class AdstirVideoRewardConfig {
    private final String className;
    private final ArrayList<AdstirVideoRewardSpot> spots = new ArrayList<AdstirVideoRewardSpot>();

    public AdstirVideoRewardConfig(final JSONObject jsonObject) throws JSONException {
        this.className = jsonObject.getString("className");
        final JSONArray array = jsonObject.getJSONArray("spots");
        for (int i = 0; i < array.length(); i++) {
            this.spots.add(new AdstirVideoRewardSpot(array.getJSONObject(i)));
        }
    }

    public String getClassName() {
        return this.className;
    }

    /**
     * Hands out the live list, not a copy, so any change reaches this config.
     */
    public ArrayList<AdstirVideoRewardSpot> getSpots() {
        return this.spots;
    }
}
