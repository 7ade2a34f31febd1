/* Stand-in for the ad-config SDK's ad ids (ad service, not rebuilt): answers from ConfigFactory's config. */
package com.common.theone.common.admodel;

import com.common.theone.common.factory.ConfigFactory;

public class AdInfoVos {
    private static final AdInfoVos INSTANCE = new AdInfoVos();

    public static AdInfoVos getInstance() {
        return INSTANCE;
    }

    public String getAdInfoValue(String key, String defaultValue) {
        return ConfigFactory.getInstance().section("adInfos").optString(key, defaultValue);
    }
}
