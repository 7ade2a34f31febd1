/* Stand-in for the Pangle ad SDK's full-screen video (ad service, not rebuilt): see Placeholder.showVideo. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Only onAdShow and onAdClose are called here, while Pangle also reports completion, skips and bar
 * clicks.
 */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Placeholder.showVideo(activity, "Pangle full-screen video", new Runnable() {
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

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
