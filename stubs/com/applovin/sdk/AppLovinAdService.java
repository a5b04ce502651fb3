// Stand-in for the AppLovin SDK's ad service (an ad service, not rebuilt).
package com.applovin.sdk;

public class AppLovinAdService {
}
