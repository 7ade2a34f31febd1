/* Part of the Pangle ad SDK stand-in (ad service, not rebuilt): the plain views that its ads show. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class Placeholder {
    static final long VIDEO_MILLIS = 3000;

    static TextView create(Context context, String label, int color) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Covers the activity with a placeholder "video", then removes it and runs onClose. */
    static void showVideo(Activity activity, String label, final Runnable onClose) {
        final View view = create(activity, label, 0xFF4A148C);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) view.getParent()).removeView(view);
                onClose.run();
            }
        }, VIDEO_MILLIS);
    }
}
