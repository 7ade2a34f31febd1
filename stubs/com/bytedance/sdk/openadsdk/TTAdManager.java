/* Stand-in for the Pangle ad SDK's TTAdManager (ad service, not rebuilt). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public String getSDKVersion() {
        return "stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
