package com.jalreza.videoreward;

/**
 * Receives the rewarded video events of one adapter; each takes the spot number.
 */
public interface AdstirVideoRewardListener {
    /**
     * onLoad and onFailed receive the spot passed to fetch. The other events receive the spot the
     * adapter was created for.
     */
    void onLoad(int spot);

    void onFailed(int spot);

    void onStart(int spot);

    void onStartFailed(int spot);

    void onFinished(int spot);

    void onClose(int spot);

    void onReward(int spot);

    void onRewardCanceled(int spot);
}
