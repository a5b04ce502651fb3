/*
 * Reads one spot entry: the integer spot number and its param object, which AdstirVideoRewardParam
 * reads as string parameters; either key missing makes the constructor throw JSONException.
 */
package com.jalreza.videoreward;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A spot number and its network parameters, {"spot": 1, "param": {...}}.
 */
public class AdstirVideoRewardSpot {
    private final int spot;
    private final AdstirVideoRewardParam param;

    public AdstirVideoRewardSpot(final JSONObject jsonObject) throws JSONException {
        this.spot = jsonObject.getInt("spot");
        this.param = new AdstirVideoRewardParam(jsonObject.getJSONObject("param"));
    }

    public int getSpot() {
        return this.spot;
    }

    public AdstirVideoRewardParam getParam() {
        return this.param;
    }
}
