/*
 * Robolectric tests of the UnityAds adapter against the SDK class
 * com.unity3d.ads.android.UnityAds, whose static fields gameId, activity, options and skip the
 * tests read and set. The first test walks a full session: init maps spots to zones, the first
 * fetch starts the SDK with the spot's game id, a later adapter's fetch hands the SDK its own
 * activity, and show reports reward or cancel. The second checks each failing path, with the
 * events of several adapters collected in one list.
 */
package com.jalreza.videoreward.mediationadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;

import com.jalreza.videoreward.AdstirVideoRewardConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {
    private final RecordingListener listener = new RecordingListener();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The only test that starts the SDK, which stays started for the process. */
    @Test
    public void firstFetchStartsSdkThenShowRewards() throws Exception {
        final ArrayList<AdstirVideoRewardConfig> configs = RecordingListener.configs("{\"className\": \"UnityAds\", \"spots\": [{\"spot\": 21, \"param\": {\"gameID\": \"game-21\", \"zoneID\": \"zone-21\"}}]}");
        // Before init and any fetch, no zone can be shown.
        assertFalse(UnityAds.canShowZone("zone-21"));
        UnityAds.init(this.activity, configs, "user-2");
        assertEquals("zone-21", UnityAds.zoneIds.get(21));
        AdapterBase.create(this.activity, configs, 21, this.listener).fetch(21);
        assertEquals("game-21", com.unity3d.ads.android.UnityAds.gameId);
        assertEquals(List.of("onLoad:21"), this.listener.events);
        final Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        final AdapterBase adapter = AdapterBase.create(other, configs, 21, this.listener);
        adapter.fetch(21);
        assertSame(other, com.unity3d.ads.android.UnityAds.activity);
        this.listener.events.clear();
        adapter.show(21);
        // The media user id given to init reaches the SDK as the "sid" option when showing.
        assertEquals("user-2", com.unity3d.ads.android.UnityAds.options.get("sid"));
        assertEquals(List.of("onStart:21", "onReward:21", "onFinished:21", "onClose:21", "onLoad:21"), this.listener.events);
        this.listener.events.clear();
        // skip makes the SDK report a skipped video, turning onReward into onRewardCanceled; it is
        // reset in finally.
        com.unity3d.ads.android.UnityAds.skip = true;
        try {
            adapter.show(21);
        }
        finally {
            com.unity3d.ads.android.UnityAds.skip = false;
        }
        assertEquals(List.of("onStart:21", "onRewardCanceled:21", "onFinished:21", "onClose:21", "onLoad:21"), this.listener.events);
    }

    @Test
    public void fetchOrShowFailsWithoutZoneMatchingGameOrManifestActivity() throws Exception {
        // Spot 22 pairs its zone with game-x, 23 has no zoneID, and 24 is fetched after the
        // fullscreen activity is removed from the package; each of these fetches reports onFailed.
        final ArrayList<AdstirVideoRewardConfig> configs = RecordingListener.configs("{\"className\": \"UnityAds\", \"spots\": ["
                + "{\"spot\": 22, \"param\": {\"gameID\": \"game-x\", \"zoneID\": \"zone-22\"}},"
                + "{\"spot\": 23, \"param\": {\"gameID\": \"game-y\"}},"
                + "{\"spot\": 24, \"param\": {\"gameID\": \"game-y\", \"zoneID\": \"zone-24\"}}]}");
        UnityAds.init(this.activity, configs, "user-2");
        AdapterBase.create(this.activity, configs, 22, this.listener).fetch(22);
        final AdapterBase noZone = AdapterBase.create(this.activity, configs, 23, this.listener);
        noZone.fetch(23);
        shadowOf(this.activity.getPackageManager()).removeActivity(new ComponentName(this.activity, "com.unity3d.ads.android.view.UnityAdsFullscreenActivity"));
        AdapterBase.create(this.activity, configs, 24, this.listener).fetch(24);
        // Showing the spot that has no zone reports onStartFailed and nothing else.
        noZone.show(23);
        assertEquals(List.of("onFailed:22", "onFailed:23", "onFailed:24", "onStartFailed:23"), this.listener.events);
    }
}
