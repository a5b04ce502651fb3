/*
 * Test listener and helpers shared by the adapter tests; every callback only appends in arrival
 * order, so a test can compare a whole event sequence with one List.of. configs parses JSON
 * strings into configs, and runTasks waits for background work and then for what it posted to the
 * main thread.
 */
package com.jalreza.videoreward.mediationadapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.jalreza.videoreward.AdstirVideoRewardConfig;
import com.jalreza.videoreward.AdstirVideoRewardListener;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Records each event an adapter reports as "name:spot", for the tests.
 */
public class RecordingListener implements AdstirVideoRewardListener {
    /**
     * Never cleared here; tests clear it between steps.
     */
    final ArrayList<String> events = new ArrayList<String>();

    /** Configs in the settings' JSON shape, one a string. */
    static ArrayList<AdstirVideoRewardConfig> configs(final String... json) throws Exception {
        final ArrayList<AdstirVideoRewardConfig> list = new ArrayList<AdstirVideoRewardConfig>();
        for (final String s : json) {
            list.add(new AdstirVideoRewardConfig(new JSONObject(s)));
        }
        return list;
    }

    /** Runs the AsyncTasks already started, then what they posted to the main looper. */
    public static void runTasks() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time in submission order, so the countdown runs only
        // after every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
        // Fails the test instead of hanging when a queued task does not finish within ten seconds.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        // Idled only after the executor drains, since idling first would miss what the tasks post
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void onLoad(final int spot) {
        this.events.add("onLoad:" + spot);
    }

    public void onFailed(final int spot) {
        this.events.add("onFailed:" + spot);
    }

    public void onStart(final int spot) {
        this.events.add("onStart:" + spot);
    }

    public void onStartFailed(final int spot) {
        this.events.add("onStartFailed:" + spot);
    }

    public void onFinished(final int spot) {
        this.events.add("onFinished:" + spot);
    }

    public void onClose(final int spot) {
        this.events.add("onClose:" + spot);
    }

    public void onReward(final int spot) {
        this.events.add("onReward:" + spot);
    }

    public void onRewardCanceled(final int spot) {
        this.events.add("onRewardCanceled:" + spot);
    }
}
