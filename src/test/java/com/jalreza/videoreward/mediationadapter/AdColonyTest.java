/*
 * Robolectric tests of the AdColony adapter: each builds a one-spot config, runs AdColony.init and
 * create, and checks the events a RecordingListener records. Availability is reported only once
 * the main looper is idled, and AdColonyV4VCAd.shownThrough sets whether a shown ad counts as
 * watched.
 */
package com.jalreza.videoreward.mediationadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalreza.videoreward.AdstirVideoRewardConfig;
import com.jirbo.adcolony.AdColonyV4VCAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdColonyTest {
    private final RecordingListener listener = new RecordingListener();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AdapterBase adapter(final int spot) throws Exception {
        // Each test uses its own spot and zone, e.g. 31 gives "zone-31", because spots,
        // initialized and instances are static and survive between tests.
        final ArrayList<AdstirVideoRewardConfig> configs = RecordingListener.configs("{\"className\": \"AdColony\", \"spots\": [{\"spot\": " + spot + ", \"param\": {\"appID\": \"app\", \"zoneID\": \"zone-" + spot + "\"}}]}");
        AdColony.init(this.activity, configs, "user-3");
        return AdapterBase.create(this.activity, configs, spot, this.listener);
    }

    @Test
    public void fetchWaitsForTheZoneToBecomeAvailable() throws Exception {
        final AdapterBase adapter = adapter(31);
        adapter.fetch(31);
        assertTrue(this.listener.events.isEmpty());
        assertSame(adapter, AdapterBase.instances.get(31));
        // Idling delivers the availability news, which fetches the parked adapter again and
        // removes it from instances.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onLoad:31"), this.listener.events);
        assertFalse(AdapterBase.instances.containsKey(31));
        // Once the spot is marked available, a fetch reports onLoad at once without parking.
        adapter.fetch(31);
        assertEquals(List.of("onLoad:31", "onLoad:31"), this.listener.events);
    }

    @Test
    public void showRewardsOnlyAnAdShownThrough() throws Exception {
        final AdapterBase adapter = adapter(32);
        shadowOf(Looper.getMainLooper()).idle();
        adapter.show(32);
        assertEquals(List.of("onStart:32", "onReward:32", "onFinished:32", "onClose:32", "onLoad:32"), this.listener.events);
        this.listener.events.clear();
        // The flag is static, so the finally restores it even when show throws and later tests see
        // the normal path.
        AdColonyV4VCAd.shownThrough = false;
        try {
            adapter.show(32);
        }
        finally {
            AdColonyV4VCAd.shownThrough = true;
        }
        assertEquals(List.of("onStart:32", "onRewardCanceled:32", "onFinished:32", "onClose:32", "onLoad:32"), this.listener.events);
    }
}
