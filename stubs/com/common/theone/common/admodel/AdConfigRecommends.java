/* Stand-in for the ad-config SDK's recommendations (ad service, not rebuilt): answers from ConfigFactory's config. */
package com.common.theone.common.admodel;

import com.common.theone.common.factory.ConfigFactory;

public class AdConfigRecommends {
    private static final AdConfigRecommends INSTANCE = new AdConfigRecommends();

    public static AdConfigRecommends getInstance() {
        return INSTANCE;
    }

    /** A key that the config lacks gets a model with an empty memo. */
    public RecommendModel getRecommendModel(String key) {
        return new RecommendModel(ConfigFactory.getInstance().section("recommends").optJSONObject(key));
    }

    public static class RecommendModel {
        private final String memo;

        RecommendModel(org.json.JSONObject recommend) {
            memo = recommend == null ? "" : recommend.optString("memo");
        }

        public String getMemo() {
            return memo;
        }
    }
}
