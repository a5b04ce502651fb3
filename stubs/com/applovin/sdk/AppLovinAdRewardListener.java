// Stand-in for the AppLovin SDK's reward callbacks (an ad service, not rebuilt).
package com.applovin.sdk;

import java.util.Map;

public interface AppLovinAdRewardListener {
    void userDeclinedToViewAd(AppLovinAd ad);

    void userOverQuota(AppLovinAd ad, Map variables);

    void userRewardRejected(AppLovinAd ad, Map variables);

    void userRewardVerified(AppLovinAd ad, Map variables);

    void validationRequestFailed(AppLovinAd ad, int responseCode);
}
