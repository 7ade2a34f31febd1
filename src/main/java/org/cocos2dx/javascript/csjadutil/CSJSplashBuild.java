/*
 * Chained setters collect everything a splash ad needs: ids, context, the container the ad view
 * goes into, both skip views and the dismiss, skip and click listeners. build() passes the builder
 * to CSJADUtlis, which copies all of these fields.
 */
package org.cocos2dx.javascript.csjadutil;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CSJSplashBuild {
    public String appId;
    public String posId;
    public OnAdDismissedListener listener;
    public OnAdSkipListener skipListener;
    public OnAdClickListener clickListener;
    public Context context;
    public FrameLayout frameLayout;
    public TextView view;
    public LinearLayout llskipe;

    public CSJSplashBuild setSkipListener(OnAdSkipListener skipListener) {
        this.skipListener = skipListener;
        return this;
    }
    public CSJSplashBuild setClickListener(OnAdClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
    /**
     * With no container set, the loaded ad is not shown and the dismissed listener is called at
     * once.
     */
    public CSJSplashBuild setFrameLayout(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
        return this;
    }
    public CSJSplashBuild(Context context) {
        this.context = context;
    }
    public CSJSplashBuild setAppId(String appId) {
        this.appId = appId;
        return this;
    }
    public CSJSplashBuild setPosId(String posId) {
        this.posId = posId;
        return this;
    }
    /**
     * Needed before loading, because the splash path writes the countdown into this view and shows
     * the skip layout without null checks.
     */
    public CSJSplashBuild setCsjSkipView(TextView view) {
        this.view = view;
        return this;
    }
    public CSJSplashBuild setCsjLlSkipView(LinearLayout llskipe) {
        this.llskipe = llskipe;
        return this;
    }
    public CSJSplashBuild setListener(OnAdDismissedListener listener) {
        this.listener = listener;
        return this;
    }

    public CSJADUtlis build() {
        return new CSJADUtlis(this);
    }
}
