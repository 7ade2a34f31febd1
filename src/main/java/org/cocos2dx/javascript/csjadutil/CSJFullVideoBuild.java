/*
 * Chained setters collect the ids, dismissal listener and context for a full-screen video ad, and
 * build() passes the builder to CSJADUtlis, whose constructor copies those fields.
 */
package org.cocos2dx.javascript.csjadutil;

import android.content.Context;

public class CSJFullVideoBuild {
    public String appId;
    public String posId;
    public OnAdDismissedListener listener;
    public Context context;
    public CSJFullVideoBuild(Context context) {
        this.context = context;
    }
    public CSJFullVideoBuild setAppId(String appId) {
        this.appId = appId;

        return this;
    }
    public CSJFullVideoBuild setPosId(String posId) {
        this.posId = posId;

        return this;
    }
    public CSJFullVideoBuild setListener(OnAdDismissedListener listener) {
        this.listener = listener;

        return this;
    }
    /**
     * The context must be an Activity by the time loadAD shows the ad.
     */
    public CSJADUtlis build() {
        return new CSJADUtlis(this);
    }
}
