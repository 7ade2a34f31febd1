/*
 * Stand-in for the Xiaomi ad SDK's AdWorkerFactory (ad service, not rebuilt). Its splash worker
 * answers an empty id with onAdFailed; else it puts a placeholder view into the container, calls
 * onAdPresent, and onAdDismissed a few seconds later on the main thread.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    static final long SPLASH_MILLIS = 5000;

    public static IAdWorker getAdWorker(final Context context, final ViewGroup container,
                                        final MimoAdListener listener, AdType adType) {
        return new IAdWorker() {
            @Override
            public void loadAndShow(String adId) {
                final Handler handler = new Handler(Looper.getMainLooper());
                if (TextUtils.isEmpty(adId)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdFailed("empty ad id");
                        }
                    });
                    return;
                }
                TextView view = new TextView(context);
                view.setText("Xiaomi splash ad");
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(0xFFE65100);
                view.setGravity(Gravity.CENTER);
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                }, SPLASH_MILLIS);
            }
        };
    }
}
