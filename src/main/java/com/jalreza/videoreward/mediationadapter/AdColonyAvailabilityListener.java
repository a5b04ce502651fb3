/*
 * Relays AdColony zone availability into AdapterBase's shared per-spot state, recording the flag
 * for the zone's spot and fetching any adapter instance waiting on that spot once it is available.
 */
package com.jalreza.videoreward.mediationadapter;

import com.jalreza.common.Log;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;

class AdColonyAvailabilityListener implements AdColonyAdAvailabilityListener
{
    @Override
    public void onAdColonyAdAvailabilityChange(final boolean available, final String zoneId) {
        // Unboxing throws NullPointerException if the zone id was never registered in
        // AdColony.spots.
        final int spot = AdColony.spots.get(zoneId);
        Log.d("onAdColonyAdAvailabilityChange:" + zoneId + ":" + spot + ":" + available);
        AdapterBase.initialized.put(spot, available);
        // The waiting instance is removed after its fetch, so it is fetched only once.
        if (available && AdapterBase.instances.get(spot) != null) {
            AdapterBase.instances.get(spot).fetch(spot);
            AdapterBase.instances.remove(spot);
        }
    }
}
