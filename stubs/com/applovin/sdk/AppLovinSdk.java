// Stand-in for the AppLovin SDK (an ad service, not rebuilt): one SDK with an ad service.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private final AppLovinAdService adService = new AppLovinAdService();

    /**
     * Ignores the context, unlike AppLovin, which starts the SDK with it.
     */
    public static AppLovinSdk getInstance(final Context context) {
        return INSTANCE;
    }

    public AppLovinAdService getAdService() {
        return this.adService;
    }
}
