package com.jalreza.videoreward.mediationadapter;

import com.jalreza.common.Log;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;

/**
 * Availability callback for AdColony spots; a change to available resumes any fetch that was
 * parked in AdapterBase.instances while the spot was not yet ready.
 */
class AdColonyAvailabilityListener implements AdColonyAdAvailabilityListener
{
    @Override
    public void onAdColonyAdAvailabilityChange(final boolean booleanValue, final String s) {
        // Unboxing throws NullPointerException if the spot name was never registered in
        // AdColony.spots.
        final int intValue = AdColony.spots.get(s);
        Log.d("onAdColonyAdAvailabilityChange:" + s + ":" + intValue + ":" + booleanValue);
        AdapterBase.initialized.put(intValue, booleanValue);
        // The parked instance is fetched once and then removed, so a later availability change
        // does not fetch it again.
        if (booleanValue && AdapterBase.instances.get(intValue) != null) {
            AdapterBase.instances.get(intValue).fetch(intValue);
            AdapterBase.instances.remove(intValue);
        }
    }
}
