// Stand-in for the AdColony SDK's rewarded ad (an ad service, not rebuilt): plays through at once,
// unless a test sets it not to.
package com.jirbo.adcolony;

public class AdColonyV4VCAd {
    public static boolean shownThrough = true;
    private AdColonyAdListener listener;

    /**
     * Ignores the zone, unlike AdColony, which plays that zone's ad.
     */
    public AdColonyV4VCAd(final String zoneId) {
    }

    public AdColonyV4VCAd withListener(final AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    /** Whether the ad was shown through. */
    public boolean shown() {
        return shownThrough;
    }

    public void show() {
        this.listener.onAdColonyAdStarted(this);
        this.listener.onAdColonyAdAttemptFinished(this);
    }
}
