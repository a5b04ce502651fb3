/*
 * Adapts AppLovin incentivized interstitials to AdapterBase's spot lifecycle. init fills the
 * static sdkKeys map per spot from the mediation config. fetch records the spot and its key and
 * checks the manifest. It then writes the spot's reward info to a private file on a background
 * thread and, only if that succeeds, calls load on the UI thread to create rewardedAd and report
 * onLoad. show plays the ad, and the reward listener's verdict, held in success, decides in the
 * hidden callback whether a reward or a cancel is reported before the adapter closes and fetches
 * again.
 */
package com.jalreza.videoreward.mediationadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.jalreza.common.AndroidManifest;
import com.jalreza.common.Log;
import com.jalreza.videoreward.AdstirVideoRewardConfig;
import com.jalreza.videoreward.AdstirVideoRewardDistResponse;
import com.jalreza.videoreward.AdstirVideoRewardResult;
import com.jalreza.videoreward.AdstirVideoRewardSpot;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdService;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppLovin extends AdapterBase {
    private static final String NAME = "AppLovin";
    /**
     * Maps spot number to AppLovin SDK key. init fills it while holding this map's lock; fetch and
     * saveRewardInfos read it without the lock. A spot missing from the config maps to null.
     */
    @SuppressLint({"UseSparseArrays"})
    public static HashMap<Integer, String> sdkKeys = new HashMap();
    private static final String REWARDED_VIDEO_CALLBACK_URL = "http://vr.rewardvideo.example/video/reward/callback/applovin_sdk?spid=%d&nid=%d&user=%s&ifa=%s&rwd_id=%s&rwd_currency=%s&rwd_amount=%s&validation=%s";
    /**
     * Static lock, so saveRewardInfos calls from different adapter instances do not write the
     * shared file at the same time.
     */
    private static final Object ADSTIR_REWARD_INFO_FILELOCK = new Object();
    /**
     * Shared by all AppLovin instances: set by init, overwritten by loadRewardInfos with the
     * stored user, and written into each saved entry.
     */
    static String mediaUserId;
    /**
     * Rebuilt by loadRewardInfos from the stored entry and handed to setDistResponse.
     */
    AdstirVideoRewardDistResponse dist;
    /**
     * Created fresh on each show and passed to onFinished when a verified ad is hidden.
     */
    AdstirVideoRewardResult result;

    /**
     * Created by load on the UI thread; show does nothing while it is null.
     */
    protected AppLovinIncentivizedInterstitial rewardedAd;

    /**
     * SDK key for spot_no, set by fetch; loadRewardInfos looks up its file entry under this key.
     */
    String sdkKey;
    int spot_no;
    /**
     * Reset to false when a show starts and set true only by userRewardVerified; the hidden
     * callback reads it to choose reward or cancel.
     */
    boolean success = false;
    boolean isReward = false;

    /**
     * Formats the current time as year/month/day and 24-hour time in the default time zone;
     * building a new SimpleDateFormat per call avoids sharing that non-thread-safe class across
     * threads.
     */
    public static String getNowDate(){
        final DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        final Date date = new Date(System.currentTimeMillis());
        return df.format(date);
    }

    // Requires more than 1 MB of free space in the app's files directory
    final boolean hasFreeSpace() {
        return this.activity.getFilesDir().getFreeSpace() > 1048576L;
    }

    /**
     * Keeps only configs whose class name is exactly "AppLovin". For example, spot 3 with sdkKey
     * parameter k yields sdkKeys {3: k}. A later spot with the same number replaces the earlier
     * key, and any exception is logged and stops the rest of the loop.
     */
    public static void init(final Activity activity, final ArrayList<AdstirVideoRewardConfig> list, final String mediaUserId) {
        try {
            synchronized (AppLovin.sdkKeys) {
                AppLovin.mediaUserId = mediaUserId;
                for (final AdstirVideoRewardConfig adstirVideoRewardConfig : list) {
                    if (adstirVideoRewardConfig.getClassName().equals("AppLovin")) {
                        for (final AdstirVideoRewardSpot adstirVideoRewardSpot : adstirVideoRewardConfig.getSpots()) {
                            AppLovin.sdkKeys.put(adstirVideoRewardSpot.getSpot(), adstirVideoRewardSpot.getParam().getParameter("sdkKey"));
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            Log.e(ex);
        }
    }

    /**
     * Runs on the UI thread. If the SDK instance or its ad service is null, neither onLoad nor
     * onFailed is reported; an exception reports onFailed for the current spot_no.
     */
    final void load(final Activity activity) {
        Log.d("AppLovin::load::Start");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppLovinAdService service = null;
                    com.applovin.sdk.AppLovinSdk mAlSdk = com.applovin.sdk.AppLovinSdk.getInstance(activity);
                    if (mAlSdk != null) {
                        service = mAlSdk.getAdService();
                    }
                    if (service != null) {
                        // Replaces any previous rewardedAd, so a resume or a refetch gives show a
                        // new object.
                        rewardedAd = AppLovinIncentivizedInterstitial.a(mAlSdk);
                        AppLovin.this.onLoad(AppLovin.this.spot_no);
                    }
                }
                catch (Exception ex) {
                    Log.e(ex);
                    AppLovin.this.onFailed(AppLovin.this.spot_no);
                }
            }
        });
    }

    /**
     * Reads the whole file into one string, dropping line breaks, and parses it as JSON. If it has
     * an entry under sdkKey, it restores the ad id, a new distribution response and the shared
     * mediaUserId, then returns true. A missing file, entry or field, or bad JSON, returns false,
     * and any fields set before the failure stay set.
     */
    final boolean loadRewardInfos() {
        FileInputStream openFileInput = null;
        try {
            openFileInput = this.activity.openFileInput("adstir_reward_info.dat");
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openFileInput));
            final StringBuilder sb = new StringBuilder();
            while (true) {
                final String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            final String json = sb.toString();
            Log.d("Loaded json = " + json);
            final JSONObject infos = new JSONObject(json);
            if (infos.has(this.sdkKey)) {
                final JSONObject info = infos.getJSONObject(this.sdkKey);
                this.setAdId(info.getString("ifa"));
                this.dist = new AdstirVideoRewardDistResponse();
                this.dist.setSpId(info.getInt("spid"));
                this.dist.setNid(info.getInt("nid"));
                this.dist.setCurrency(info.getString("currency"));
                this.dist.setAmount(info.getString("amount"));
                this.setDistResponse(this.dist);
                AppLovin.mediaUserId = info.getString("user");
                return true;
            }
            return false;
        }
        catch (Exception ex) {
            Log.d(ex);
            return false;
        }
        finally {
            if (openFileInput != null) {
                try {
                    openFileInput.close();
                }
                catch (Exception ex2) {
                    Log.d(ex2);
                }
            }
        }
    }

    // Stores the reward info under the spot's SDK key
    final boolean saveRewardInfos() {
        // Held for the whole write, including building the JSON.
        synchronized (AppLovin.ADSTIR_REWARD_INFO_FILELOCK) {
            FileOutputStream openFileOutput = null;
            PrintWriter printWriter = null;
            try {
                // If this is null, reading its fields throws inside the initializer below and the
                // save returns false.
                final AdstirVideoRewardDistResponse distResponse = this.getDistResponse();
                // MODE_PRIVATE truncates the file, so each save leaves a single entry, for example
                // {"k":{"spid":1,"nid":2,"user":...,"ifa":...,"currency":...,"amount":...}}, and
                // another spot's earlier entry is lost.
                openFileOutput = this.activity.openFileOutput("adstir_reward_info.dat", Context.MODE_PRIVATE);
                // If the spot has no SDK key, key is null and JSONObject.put throws, so the save
                // returns false.
                final String key = AppLovin.sdkKeys.get(this.spot_no);
                // Double-brace initializers build the nested objects; the inner one captures
                // distResponse and reaches the adapter's ad id through AppLovin.this.
                final String json = new JSONObject() {
                    {
                        this.put(key, new JSONObject() {
                            {
                                this.put("spid", distResponse.getSpId());
                                this.put("nid", distResponse.getNid());
                                this.put("user", AppLovin.mediaUserId);
                                this.put("ifa", AppLovin.this.getAdId());
                                this.put("currency", distResponse.getCurrency());
                                this.put("amount", distResponse.getAmount());
                            }
                        });
                    }
                }.toString();
                Log.d("ADSTIR_REWARD_INFO JSON = " + json);
                // Written as UTF-8 and flushed before returning true, since the streams are closed
                // only in finally.
                printWriter = new PrintWriter(new OutputStreamWriter(openFileOutput, "UTF-8"));
                printWriter.print(json);
                printWriter.flush();
                return true;
            }
            catch (Exception ex) {
                Log.d(ex);
                return false;
            }
            finally {
                try {
                    if (openFileOutput != null) {
                        openFileOutput.close();
                    }
                    if (printWriter != null) {
                        printWriter.close();
                    }
                }
                catch (Exception ex2) {
                    Log.d(ex2);
                }
            }
        }
    }

    @Override
    public void destroy() {
    }


    /**
     * Sets spot_no and sdkKey first, because load, saveRewardInfos and the show callbacks read
     * them. Without both AppLovin activities in the manifest it reports onFailed at once.
     * Otherwise the outcome arrives later: onFailed if there is no more than 1 MB free or the save
     * fails, else load.
     */
    @Override
    public void fetch(final int spot_no) {
        this.spot_no = spot_no;
        this.sdkKey = AppLovin.sdkKeys.get(spot_no);
        Log.d("AppLovin fetch " + spot_no);
        if (!AndroidManifest.hasActivities(this.activity.getApplicationContext(), "com.applovin.adview.AppLovinInterstitialActivity", "com.applovin.adview.AppLovinConfirmationActivity")) {
            Log.e("There has no definition of the AppLovin's activities in AndroidManifest.xml. Please check the manual.");
            this.onFailed(spot_no);
            return;
        }
        new AsyncTask<Void, Void, Boolean>() {
            // The free-space check and file write run off the UI thread; onPostExecute then runs
            // on the UI thread, where load and onFailed are called.
            protected Boolean doInBackground(final Void... params) {
                Boolean saved;
                if (!AppLovin.this.hasFreeSpace()) {
                    saved = false;
                }
                else {
                    saved = AppLovin.this.saveRewardInfos();
                }
                return saved;
            }

            protected void onPostExecute(final Boolean saved) {
                super.onPostExecute(saved);
                if (!saved) {
                    Log.d("saveRewardInfos:failed");
                    AppLovin.this.onFailed(AppLovin.this.spot_no);
                }
                else {
                    Log.d("saveRewardInfos:suceed");
                    AppLovin.this.load(AppLovin.this.activity);
                }
            }
        }.execute(new Void[0]);
    }

    @Override
    public void pause() {
    }

    /**
     * Reloads with the given activity, which replaces rewardedAd and reports onLoad again for the
     * current spot_no.
     */
    @Override
    public void resume(final Activity activity) {
        Log.d("AppLovin::resume");
        this.load(activity);
    }

    /**
     * Shows only when rewardedAd exists and its a() check passes; otherwise it returns without any
     * callback. The spot argument is only logged, and the callbacks use spot_no.
     */
    @Override
    public void show(final int spot) {
        Log.d("AppLovin Show:" + spot);
        if(rewardedAd!=null && rewardedAd.a()) {
            result = new AdstirVideoRewardResult();
            // Cleared so that a verification from an earlier show cannot reward this one.
            success = false;
            // The three Runnables after the listener log display, hide and display failure, in
            // that order, and report onStart, the reward outcome and onStartFailed.
            rewardedAd.a(this.activity, new AppLovinAdRewardListener() {
                @Override
                public void userDeclinedToViewAd(AppLovinAd ad) {
                    // Each refusal or failure path clears success and reports onRewardCanceled at
                    // once; the hidden callback then also takes its cancel branch because success
                    // is false.
                    success = false;
                    Log.d("AppLovin::userDeclinedToViewAd");
                    onRewardCanceled();
                }

                @Override
                public void userOverQuota(AppLovinAd ad, Map variables) {
                    success = false;
                    Log.d("AppLovin::userOverQuota");
                    onRewardCanceled();
                }

                @Override
                public void userRewardRejected(AppLovinAd ad, Map variables) {
                    success = false;
                    Log.d("AppLovin::userRewardRejected");
                    onRewardCanceled();
                }

                @Override
                public void userRewardVerified(AppLovinAd ad, Map variables) {
                    // Only this path sets success, so the reward itself is reported when the ad is
                    // hidden, not here.
                    isReward = true;
                    success = true;
                    Log.d("\u30ea\u30ef\u30fc\u30c9\u627f\u8a8d\uff1a\uff1a\uff1a\uff1a" + getNowDate());

                }

                @Override
                public void validationRequestFailed(AppLovinAd ad, int responseCode) {
                    success = false;
                    Log.d("AppLovin::validationRequestFailed");
                    onRewardCanceled();
                }


            }, new Runnable() {
                @Override
                public void run() {
                    Log.d("AppLovin::callback::onAdDisplayed");
                    onStart();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    Log.d("AppLovin::callback::onAdHidden");
                    // Either branch is followed by onClose and a new fetch of the same spot, which
                    // rewrites the info file and reloads the ad for the next show.
                    if (success == true) {
                        onFinished(result);
                        onReward();
                        result.setRewarded(true);
                        Log.d("リワード完了..... ");
                    } else {
                        onRewardCanceled();
                    }
                    //次回インタースティシャルのキャッシュを開始をする
                    Log.d("AppLovin::次回インタースティシャルのキャッシュを開始をする ");
                    onClose();
                    fetch(spot_no);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    Log.d("AppLovin::callback::onAdDisplayFailed");
                    onStartFailed();
                }
            });
        }

    }
}
