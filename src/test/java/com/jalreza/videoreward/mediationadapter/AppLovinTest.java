/*
 * Robolectric tests of the AppLovin adapter: fetched builds a one-spot config, runs init and
 * create, sets an ad id and reward, then fetches and drains the background and main-thread work
 * before returning. The tests check that a fetch stores the reward info for later, that it fails
 * without an sdkKey or a manifest activity, and that show reports reward, cancel or start failure
 * in order and then fetches again.
 */
package com.jalreza.videoreward.mediationadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.jalreza.videoreward.AdstirVideoRewardConfig;
import com.jalreza.videoreward.AdstirVideoRewardDistResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLovinTest {
    private final RecordingListener listener = new RecordingListener();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AppLovin fetched(final int spot, final String param) throws Exception {
        final ArrayList<AdstirVideoRewardConfig> configs = RecordingListener.configs("{\"className\": \"AppLovin\", \"spots\": [{\"spot\": " + spot + ", \"param\": " + param + "}]}");
        AppLovin.init(this.activity, configs, "user-1");
        final AppLovin adapter = (AppLovin) AdapterBase.create(this.activity, configs, spot, this.listener);
        adapter.setAdId("ad-1");
        final AdstirVideoRewardDistResponse dist = new AdstirVideoRewardDistResponse();
        dist.setSpId(7);
        dist.setNid(8);
        dist.setCurrency("coin");
        dist.setAmount("10");
        adapter.setDistResponse(dist);
        adapter.fetch(spot);
        // Drains AsyncTask's serial executor and the main looper, so the fetch's event has reached
        // the listener before any assertion.
        RecordingListener.runTasks();
        return adapter;
    }

    @Test
    public void fetchSavesRewardInfoUnderSdkKeyAndLoads() throws Exception {
        final AppLovin adapter = fetched(11, "{\"sdkKey\": \"key-11\"}");
        // sdkKeys maps the spot to its sdkKey parameter, e.g. 11 to "key-11".
        assertEquals("key-11", AppLovin.sdkKeys.get(11));
        assertEquals(List.of("onLoad:11"), this.listener.events);
        // Clearing the ad id, reward and user id shows that loadRewardInfos restores all three
        // from what the fetch saved.
        adapter.setAdId(null);
        adapter.setDistResponse(null);
        AppLovin.mediaUserId = null;
        assertTrue(adapter.loadRewardInfos());
        assertEquals("ad-1", adapter.getAdId());
        assertEquals("user-1", AppLovin.mediaUserId);
        assertEquals(7, adapter.getDistResponse().getSpId());
        assertEquals("10", adapter.getDistResponse().getAmount());
        // resume reports onLoad again for a spot already fetched.
        adapter.resume(this.activity);
        assertEquals(List.of("onLoad:11", "onLoad:11"), this.listener.events);
    }

    @Test
    public void fetchFailsWithoutSdkKeyOrManifestActivities() throws Exception {
        // An empty param has no sdkKey, so the fetch fails.
        fetched(12, "{}");
        assertEquals(List.of("onFailed:12"), this.listener.events);
        // With the confirmation activity removed from the package, the next fetch fails even
        // though it has a key.
        shadowOf(this.activity.getPackageManager()).removeActivity(new ComponentName(this.activity, "com.applovin.adview.AppLovinConfirmationActivity"));
        fetched(13, "{\"sdkKey\": \"key-13\"}");
        assertEquals(List.of("onFailed:12", "onFailed:13"), this.listener.events);
    }

    @Test
    public void showRewardsClosesAndFetchesAgain() throws Exception {
        final AppLovin adapter = fetched(14, "{\"sdkKey\": \"key-14\"}");
        adapter.show(14);
        RecordingListener.runTasks();
        // Here the reward follows onFinished, unlike the AdColony and UnityAds order, and the
        // fetch after closing adds a second onLoad.
        assertEquals(List.of("onLoad:14", "onStart:14", "onFinished:14", "onReward:14", "onClose:14", "onLoad:14"), this.listener.events);
    }

    @Test
    public void declinedOrUndisplayedAdRewardsNothing() throws Exception {
        final AppLovin adapter = fetched(15, "{\"sdkKey\": \"key-15\"}");
        // Static flags on the SDK class, restored in finally so other tests see the normal path.
        AppLovinIncentivizedInterstitial.declined = true;
        try {
            adapter.show(15);
        }
        finally {
            AppLovinIncentivizedInterstitial.declined = false;
        }
        RecordingListener.runTasks();
        // contains rather than equals, since only the presence of cancel and close and the absence
        // of a reward are pinned here.
        assertTrue(this.listener.events.contains("onRewardCanceled:15"));
        assertTrue(this.listener.events.contains("onClose:15"));
        assertFalse(this.listener.events.contains("onReward:15"));
        this.listener.events.clear();
        AppLovinIncentivizedInterstitial.displayFails = true;
        try {
            adapter.show(15);
        }
        finally {
            AppLovinIncentivizedInterstitial.displayFails = false;
        }
        // A failed display reports only onStartFailed, with no close and no new fetch.
        assertEquals(List.of("onStartFailed:15"), this.listener.events);
    }
}
