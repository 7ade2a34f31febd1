/* Stand-in for the Pangle ad SDK's reward video (ad service, not rebuilt): see Placeholder.showVideo. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Only onAdShow and onAdClose are called here, while Pangle also calls onRewardVerify,
 * onVideoComplete and onVideoError.
 */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Placeholder.showVideo(activity, "Pangle reward video", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
