/*
 * Reads the settings JSON from a raw resource, builds the configs, starts the networks, and makes
 * the adapter for the chosen spot with its ad id and reward before fetching. Any failure in that
 * setup is logged and leaves adapter null, which the lifecycle methods check before passing
 * resume, pause and destroy on. cbAd reaches the player through the newest activity, held in a
 * static field.
 */
package jp.co.dalrenex.comickaiware;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.jalreza.videoreward.AdstirVideoRewardConfig;
import com.jalreza.videoreward.AdstirVideoRewardDistResponse;
import com.jalreza.videoreward.mediationadapter.AdColony;
import com.jalreza.videoreward.mediationadapter.AdapterBase;
import com.jalreza.videoreward.mediationadapter.AppLovin;
import com.jalreza.videoreward.mediationadapter.UnityAds;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Scanner;

/**
 * The start: offers the player the rewarded video of the spot that res/raw/video_reward.json
 * picks, and tells the player of each of its events in a dialog.
 */
public class AppActivity extends Activity {
    /**
     * Set first in onCreate so the static cbAd works with the newest activity.
     */
    static AppActivity me;
    AlertDialog.Builder mAlertDialogBuilder;
    private AdapterBase adapter;
    private int spot;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        me = this;
        super.onCreate(savedInstanceState);
        try {
            // The \A delimiter matches only the start of input, so next() returns the whole file
            // as one token; an empty file makes next() throw, and the catch logs it.
            final Scanner scanner = new Scanner(getResources().openRawResource(R.raw.video_reward), "UTF-8").useDelimiter("\\A");
            final JSONObject settings = new JSONObject(scanner.next());
            scanner.close();
            final ArrayList<AdstirVideoRewardConfig> configs = new ArrayList<AdstirVideoRewardConfig>();
            final JSONArray array = settings.getJSONArray("configs");
            for (int i = 0; i < array.length(); i++) {
                configs.add(new AdstirVideoRewardConfig(array.getJSONObject(i)));
            }
            // The device's ANDROID_ID serves both as the media user id passed to each init and as
            // the adapter's ad id.
            final String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // The networks are started before create, so the static state an init sets up is in
            // place before the first fetch.
            AppLovin.init(this, configs, androidId);
            UnityAds.init(this, configs, androidId);
            AdColony.init(this, configs, androidId);
            spot = settings.getInt("spot");
            // Throws IllegalArgumentException when no config holds the spot, which skips
            // everything after it.
            adapter = AdapterBase.create(this, configs, spot, new VideoRewardListener());
            adapter.setAdId(androidId);
            final JSONObject dist = settings.getJSONObject("dist");
            final AdstirVideoRewardDistResponse distResponse = new AdstirVideoRewardDistResponse();
            distResponse.setSpId(dist.getInt("spid"));
            distResponse.setNid(dist.getInt("nid"));
            distResponse.setCurrency(dist.getString("currency"));
            distResponse.setAmount(dist.getString("amount"));
            adapter.setDistResponse(distResponse);
            // Fetched last, after the ad id and reward are set on the adapter.
            adapter.fetch(spot);
        }
        catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "No rewarded video: " + ex, ex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when onCreate failed.
        if (adapter != null) {
            adapter.resume(this);
        }
    }

    @Override
    protected void onPause() {
        if (adapter != null) {
            adapter.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.destroy();
        }
        super.onDestroy();
    }

    /**
     * Tells the player of the event with the given code, 100 to 106; "video ready" (100) has a
     * button that shows the video.
     */
    static void cbAd(final int code) {
        // The code is offset by 100 into the messages array, so 100 takes entry 0; a code outside
        // the array's range throws ArrayIndexOutOfBoundsException.
        me.mAlertDialogBuilder = new AlertDialog.Builder(me).setMessage(me.getResources().getStringArray(R.array.video_reward_messages)[code - 100]);
        if (code == 100) {
            me.mAlertDialogBuilder.setPositiveButton(R.string.play_video, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    me.adapter.show(me.spot);
                }
            });
        }
        // runOnUiThread lets cbAd be called from any thread: on the UI thread the runnable runs at
        // once, otherwise it is posted.
        me.runOnUiThread(new AlertDialogRunnable());
    }
}
