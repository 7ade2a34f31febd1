/*
 * Chained setters collect the ids, dismissal listener, context and two skip views for a reward
 * video ad; build() hands the builder to the matching CSJADUtlis constructor, which copies every
 * field.
 */
package org.cocos2dx.javascript.csjadutil;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CSJRewardVideoBuild {
    public String appId;
    public String posId;
    public OnAdDismissedListener listener;
    public Context context;
    public TextView view;
    public LinearLayout llskipe;
    public CSJRewardVideoBuild(Context context) {
        this.context = context;
    }
    public CSJRewardVideoBuild setCsjLlSkipView(LinearLayout llskipe) {
        this.llskipe = llskipe;

        return this;
    }
    public CSJRewardVideoBuild setAppId(String appId) {
        this.appId = appId;

        return this;
    }
    public CSJRewardVideoBuild setPosId(String posId) {
        this.posId = posId;

        return this;
    }
    public CSJRewardVideoBuild setListener(OnAdDismissedListener listener) {
        this.listener = listener;
        return this;
    }
    public CSJRewardVideoBuild setCsjSkipView(TextView view) {
        this.view = view;
        return this;
    }

    /**
     * Each call makes a new CSJADUtlis; calling loadAD on it loads and shows the ad, and the
     * context must then be an Activity.
     */
    public CSJADUtlis build() {
        return new CSJADUtlis(this);
    }
}
