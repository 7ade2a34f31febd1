/* Stand-in for the Xiaomi ad SDK's ad worker (ad service, not rebuilt). */
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void loadAndShow(String adId);
}
