/*
 * Stand-in for the Pangle ad SDK's TTAdNative (ad service, not rebuilt). Before init, or with an
 * empty code id, a load answers onError; else it answers with a placeholder ad. Both answers come
 * on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdNative {
    private static final int ERROR_CODE = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Posts onError for a load that can't be served, else onLoad. */
    private void answer(AdSlot adSlot, final ErrorListener listener, final Runnable onLoad) {
        final String error = !TTAdSdk.isInit() ? "sdk not initialised"
                : TextUtils.isEmpty(adSlot.getCodeId()) ? "empty code id" : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(ERROR_CODE, error);
                } else {
                    onLoad.run();
                }
            }
        });
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener) {
        answer(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        answer(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        answer(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        /**
         * This stub never calls onTimeout.
         */
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
