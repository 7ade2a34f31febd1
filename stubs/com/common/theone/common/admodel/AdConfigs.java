/* Stand-in for the ad-config SDK's ad switches (ad service, not rebuilt): answers from ConfigFactory's config. */
package com.common.theone.common.admodel;

import com.common.theone.common.factory.ConfigFactory;

import org.json.JSONObject;

public class AdConfigs {
    private static final AdConfigs INSTANCE = new AdConfigs();

    public static AdConfigs getInstance() {
        return INSTANCE;
    }

    private JSONObject get(String key) {
        return ConfigFactory.getInstance().section("adConfigs").optJSONObject(key);
    }

    public boolean isAdConfigsDisplay(String key, boolean defaultValue) {
        JSONObject adConfig = get(key);
        return adConfig == null ? defaultValue : adConfig.optBoolean("display", defaultValue);
    }

    public int getAdConfigsType(String key, int defaultValue) {
        JSONObject adConfig = get(key);
        return adConfig == null ? defaultValue : adConfig.optInt("type", defaultValue);
    }
}
