// Stand-in for the AdColony SDK (an ad service, not rebuilt): once configured, each zone becomes
// available, told later on the main looper.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class AdColony {
    private static final ArrayList<AdColonyAdAvailabilityListener> listeners = new ArrayList<AdColonyAdAvailabilityListener>();

    public static void addAdAvailabilityListener(final AdColonyAdAvailabilityListener listener) {
        listeners.add(listener);
    }

    public static void configure(final Activity activity, final String appId, final String... zoneIds) {
        final Handler handler = new Handler(Looper.getMainLooper());
        for (final String zoneId : zoneIds) {
            for (final AdColonyAdAvailabilityListener listener : listeners) {
                handler.post(new Runnable() {
                    public void run() {
                        listener.onAdColonyAdAvailabilityChange(true, zoneId);
                    }
                });
            }
        }
    }
}
