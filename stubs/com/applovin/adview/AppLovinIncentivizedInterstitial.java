// Stand-in for the AppLovin SDK's rewarded ad (an ad service, not rebuilt): plays at once,
// ready until shown. A test may set the next play to be declined or to fail to display.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    public static boolean declined;
    public static boolean displayFails;
    private final AppLovinAd ad = new AppLovinAd();
    private boolean shown;

    public static AppLovinIncentivizedInterstitial a(final AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial();
    }

    /** Ready to show. */
    public boolean a() {
        return !this.shown;
    }

    /** Plays the ad: displayed, the reward verified (or declined), hidden. */
    public void a(final Activity activity, final AppLovinAdRewardListener rewardListener, final Runnable displayed, final Runnable hidden, final Runnable displayFailed) {
        if (displayFails) {
            displayFailed.run();
            return;
        }
        this.shown = true;
        if (declined) {
            rewardListener.userDeclinedToViewAd(this.ad);
        }
        else {
            displayed.run();
            rewardListener.userRewardVerified(this.ad, new HashMap<String, String>());
        }
        hidden.run();
    }
}
