/* Stand-in for the Pangle ad SDK's entry point (ad service, not rebuilt): init marks the SDK ready for loads. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean init;

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        init = true;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static boolean isInit() {
        return init;
    }
}
