/*
 * Stand-in for the Pangle ad SDK's splash ad (ad service, not rebuilt): its view is a placeholder,
 * and a tap on it reports onAdClicked. It is never a download ad and has no countdown of its own.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    //落地页类广告，不是下载类(4)
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private final View splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        splashView = Placeholder.create(context, "Pangle splash ad", 0xFF0D47A1);
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdClicked(view, INTERACTION_TYPE_BROWSER);
                }
            }
        });
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public View getSplashView() {
        return splashView;
    }

    public void setNotAllowSdkCountdown() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
