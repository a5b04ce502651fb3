/*
 * Bridges AdStir video reward callbacks to the game. Each handler writes a debug log line tagged
 * with the simple class name of AppActivity.me, then passes a status code to the static
 * AppActivity.cbAd. The finish event is the one exception and only logs.
 */
package jp.co.dalrenex.comickaiware;

import android.util.Log;

import com.jalreza.videoreward.AdstirVideoRewardListener;

/**
 * Forwards each AdStir video reward event to AppActivity.cbAd as a fixed code: 100 load, 101
 * failed, 102 start, 103 start failed, 104 close, 105 reward, 106 reward canceled. The spot
 * argument is ignored in every callback.
 */
final class VideoRewardListener implements AdstirVideoRewardListener {
    @Override
    public void onReward(int spot)
    {
        // AppActivity.me must be set before any callback fires, because each handler reads its
        // class for the log tag and would throw a NullPointerException if it were null.
        Log.d(AppActivity.me.getClass().getSimpleName(), "[AdstirVideoRewardListener] onReward");
        AppActivity.cbAd(105);
    }

    @Override
    public void onRewardCanceled(int spot)
    {
        Log.d(AppActivity.me.getClass().getSimpleName(), "[AdstirVideoRewardListener] onRewardCanceled");
        AppActivity.cbAd(106);
    }

    @Override
    public void onLoad(int spot)
    {
        Log.d(AppActivity.me.getClass().getSimpleName(), "[AdstirVideoRewardListener] onLoad");
        AppActivity.cbAd(100);
    }

    @Override
    public void onStart(int spot)
    {
        Log.d(AppActivity.me.getClass().getSimpleName(), "[AdstirVideoRewardListener] onStart");
        AppActivity.cbAd(102);
    }

    @Override
    public void onStartFailed(int spot)
    {
        Log.d(AppActivity.me.getClass().getSimpleName(), "[AdstirVideoRewardListener] onStartFailed");
        AppActivity.cbAd(103);
    }

    @Override
    public void onFinished(int spot)
    {
        // Only logs: unlike the other seven callbacks, finishing playback sends no code to cbAd.
        Log.d(AppActivity.me.getClass().getSimpleName(), "[AdstirVideoRewardListener] onFinished");
    }

    @Override
    public void onClose(int spot)
    {
        Log.d(AppActivity.me.getClass().getSimpleName(), "[AdstirVideoRewardListener] onClose");
        // 104 is sent whether or not onReward fired earlier for this ad.
        AppActivity.cbAd(104);
    }

    @Override
    public void onFailed(int spot)
    {
        Log.d(AppActivity.me.getClass().getSimpleName(), "[AdstirVideoRewardListener] onFailed");
        AppActivity.cbAd(101);
    }
}
