package com.jalreza.videoreward;

/**
 * The outcome of one shown video.
 */
public class AdstirVideoRewardResult {
    /**
     * False until the adapter sets it from the outcome of the video.
     */
    private boolean rewarded;

    public void setRewarded(final boolean rewarded) {
        this.rewarded = rewarded;
    }
}
