package com.jalreza.videoreward;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A spot's network parameters (sdkKey, gameID, zoneID, appID...) as strings.
 */
public class AdstirVideoRewardParam {
    private final HashMap<String, String> parameters = new HashMap<String, String>();

    public AdstirVideoRewardParam(final JSONObject jsonObject) throws JSONException {
        final Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            // getString turns a number into its string form, so a numeric id still reads as text.
            // A repeated key cannot occur within one JSONObject.
            this.parameters.put(key, jsonObject.getString(key));
        }
    }

    /**
     * Null when the spot has no such parameter.
     */
    public String getParameter(final String name) {
        return this.parameters.get(name);
    }

    /**
     * Returns the map itself. AdapterBase.create hands this same map to the adapter.
     */
    public HashMap<String, String> getParameters() {
        return this.parameters;
    }
}
