// Stand-in for the AdColony SDK's ad callbacks (an ad service, not rebuilt).
package com.jirbo.adcolony;

public interface AdColonyAdListener {
    void onAdColonyAdStarted(AdColonyV4VCAd ad);

    void onAdColonyAdAttemptFinished(AdColonyV4VCAd ad);
}
