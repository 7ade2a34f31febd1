/*
 * Loads and shows one of three ad kinds from an ad SDK: splash, full-screen video or reward video.
 * The kind is chosen by the simple class name of the builder passed to the constructor, and the
 * builder's public fields fill this object's fields. loadAD() then dispatches to one loader, which
 * initializes the SDK once through TTAdManagerHolder, requests a single ad for the slot id and
 * reports the end of the ad through the dismissed listener. Splash ads also run their own
 * countdown on a Handler: a delayed message each second lowers a static counter shown in the skip
 * view, and at zero the skip listener is called. The counter and the click flag are static, so
 * every instance shares them.
 */
package org.cocos2dx.javascript.csjadutil;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class CSJADUtlis {
    public OnAdClickListener clickListener;
    public OnAdSkipListener skipListener;
    //下载类开屏广告开始下载后，是否已经触发过关闭回调
    public boolean hasShow = false;
    /**
     * Created in the constructor with no Looper argument, so it runs on the thread that builds
     * this object, which must have a Looper, such as the main thread. Its pending messages are
     * cleared when the ad is clicked or a download starts.
     */
    public Handler handler;
    //开屏广告是否已被点击，非下载类广告加载后直接置为true
    public static boolean onAdClicked= false;
    private Context context;
    //App广告Id
    private String appId;
    //广告位Id
    private String posId;
    //定义需要显示的广告类型
    private String adType;
    //展示广告的布局
    private FrameLayout frameLayout;
    //广告关闭的回调函数
    private OnAdDismissedListener listener;
    //跳过控制
    private TextView csjSkipView;
    private LinearLayout csjLlSkipView;
    //跳过字符串
    private final String SKIP_TEXT = "点击跳过 %d";
    //   广告刷新的标签Tag,用于delay message的发送和删除
    public final static int MSG_UPDATE_TIME = 1;
    //倒计时的上限时间为4秒
    public static int mCountDownTime  = 4;
    //每次倒计时经历的时间为1秒
    public final static int INTERNAL_TIME = 1000;
    /**
     * Copies every builder field, including the container and both skip views that loadSplsh
     * writes to.
     */
    public CSJADUtlis(CSJSplashBuild build){
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_TIME:
                        // Starting from 4, ticks one second apart show 3s, 2s, 1s and 0s. The next
                        // tick finds 0, posts nothing more and calls the skip listener, about five
                        // seconds after the splash view was added.
                        if (mCountDownTime > 0) {
                            csjSkipView.setText((--mCountDownTime) + "s");
                            handler.sendEmptyMessageDelayed(MSG_UPDATE_TIME,
                                    INTERNAL_TIME);
                        }else{
                            if(skipListener !=  null){
                                skipListener.onAdSkip();
                            }
                        }
                        break;
                }
                return true;
            }

        });
        // Matched as a string in loadAD, so if a builder class is renamed, no case matches and
        // nothing loads.
        adType =build.getClass().getSimpleName();

        appId = build.appId;
        posId = build.posId;
        context = build.context;
        listener = build.listener;
        frameLayout = build.frameLayout;
        skipListener = build.skipListener;
        clickListener = build.clickListener;
        csjSkipView =build.view;
        csjLlSkipView = build.llskipe;
    }

    /**
     * Copies only the ids, context and listener; the container and skip-view fields stay null on
     * this path.
     */
    public CSJADUtlis(CSJFullVideoBuild build) {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_TIME:
                        if (mCountDownTime > 0) {
                            csjSkipView.setText((--mCountDownTime) + "s");
                            handler.sendEmptyMessageDelayed(MSG_UPDATE_TIME,
                                    INTERNAL_TIME);
                        }else{
                            if(skipListener !=  null){
                                skipListener.onAdSkip();
                            }
                        }
                        break;
                }
                return true;
            }

        });
        adType = build.getClass().getSimpleName();
        appId = build.appId;
        posId = build.posId;
        context = build.context;
        listener = build.listener;
    }
    /**
     * Same as the full-video constructor, plus the two skip views taken from the builder.
     */
    public CSJADUtlis(CSJRewardVideoBuild build) {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_TIME:
                        if (mCountDownTime > 0) {
                            csjSkipView.setText((--mCountDownTime) + "s");
                            handler.sendEmptyMessageDelayed(MSG_UPDATE_TIME,
                                    INTERNAL_TIME);
                        }else{
                            if(skipListener !=  null){
                                skipListener.onAdSkip();
                            }
                        }
                        break;
                }
                return true;
            }

        });
        adType = build.getClass().getSimpleName();
        appId = build.appId;
        posId = build.posId;
        context = build.context;
        listener = build.listener;
        csjSkipView =build.view;
        csjLlSkipView = build.llskipe;
    }

    /**
     * Each factory starts a builder whose chain ends in build(), which returns a CSJADUtlis of the
     * matching kind.
     */
    public static CSJFullVideoBuild createCSJFullVideoBuild(Context context) {

        return new CSJFullVideoBuild(context);
    }

    public static CSJRewardVideoBuild createCSJRewardVideoBuild(Context context) {

        return new CSJRewardVideoBuild(context);
    }

    public static CSJSplashBuild createCSJSplashBuild(Context context) {

        return new CSJSplashBuild(context);
    }

    /**
     * There is no default branch, so a type string that matches none of the three cases returns
     * without loading anything.
     */
    public void loadAD()  {
        switch (adType){
            case "CSJFullVideoBuild":
                loadFullVideo();
                break;
            case "CSJRewardVideoBuild":
                loadRewardVideo();
                break;
            case "CSJSplashBuild":
                loadSplsh();
                break;
        }
    }
    //加载开屏
    private void loadSplsh() {
        // init does nothing after its first success, and get returns the SDK's shared manager, so
        // all three loaders share one SDK setup.
        TTAdManagerHolder.init(context,appId);
        TTAdNative adNative = TTAdManagerHolder.get(context,appId).createAdNative(context);
        // Requests one ad for the configured slot id, with an accepted image size of 1080 by 1920.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                 // Load errors and timeouts both report dismissal, so the caller moves on instead
                 // of waiting for an ad.
                 Log.e("CSJADUtlis","失败"+i+s);
                 if(listener!=null){
                     listener.onAdDismiss();
                 }
            }

            @Override
            public void onTimeout() {
                Log.e("CSJADUtlis","onTimeout");
                if(listener!=null){
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // Without a container or an ad there is nothing to show, so the else branch
                // reports dismissal, as a load error does.
                if(frameLayout!=null&&ttSplashAd!=null){
                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.e("CSJADUtlis","onAdClicked");
                            // Clearing all pending messages stops the countdown, so the timer will
                            // not also call the skip listener after a click.
                            handler.removeCallbacksAndMessages(null);
                            onAdClicked = true;
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.e("CSJADUtlis","CSJADUtlis");
                        }

                        @Override
                        public void onAdSkip() {
                            Log.e("CSJADUtlis","onAdSkip");
                            // The SDK's own skip event goes to the same skip listener the
                            // countdown uses.
                            if(skipListener !=  null){
                                skipListener.onAdSkip();
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            Log.e("CSJADUtlis","onAdTimeOver");
                            // Time-over is handled like a skip.
                            if(skipListener !=  null){
                                skipListener.onAdSkip();
                            }
                        }
                    });
                    //下载类广告
                    if (ttSplashAd.getInteractionType() == 4) {
                        // Download ads start unclicked; because the flag is static, this also
                        // replaces whatever an earlier splash left there.
                        onAdClicked = false;
                        ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                Log.e("CSJADUtlis","onIdle");
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.e("CSJADUtlis","onDownloadActive");
                                // Can be called many times as progress updates; download() acts
                                // only on the first call.
                                download();
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.e("CSJADUtlis","onDownloadPaused");
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.e("CSJADUtlis","onDownloadFailed");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                Log.e("CSJADUtlis","onDownloadFinished");
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                Log.e("CSJADUtlis","onInstalled");
                            }
                        });
                    } else {
                        onAdClicked = true;
                    }
                    // If the ad has no view, nothing is added, no countdown starts and no listener
                    // is called.
                    View splashView = ttSplashAd.getSplashView();
                    if (splashView != null) {
                        // Both skip views must have been set on the builder, since neither is
                        // null-checked here.
                        csjLlSkipView.setVisibility(View.VISIBLE);
                        // Emptying the container first leaves the splash view as its only child.
                        frameLayout.removeAllViews();
                            frameLayout.addView(splashView);
                        //设置不开启开屏倒计时功能,以及不显示跳过按钮,如果这么设置,您需要自定义倒计时逻辑
                        csjSkipView.setVisibility(View.VISIBLE);
                        ttSplashAd.setNotAllowSdkCountdown();
                        // The count is static, so each splash ad starts it from 4 again.
                        mCountDownTime = 4;
                        // The first tick comes one second after the view is shown.
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, INTERNAL_TIME);
                    }
                }else{
                    if(listener!=null){
                        listener.onAdDismiss();
                    }
                }
            }

        });
    }
    /**
     * Runs the dismissal once per instance. hasShow is set even when there is no listener, and
     * pending countdown messages are cleared only when a listener exists, which stops the timer
     * from calling the skip listener afterwards.
     */
    private void download() {
        if(!hasShow){
            if(listener!=null){
                listener.onAdDismiss();
                handler.removeCallbacksAndMessages(null);
            }
            hasShow = true;
        }

    }

    //加载全屏视频
    private void loadFullVideo() {
        TTAdManagerHolder.init(context,appId);
        TTAdNative adNative = TTAdManagerHolder.get(context,appId).createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount( 1)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();
        // A load error only writes a log line; the dismissed listener is reached only through
        // onAdClose.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("CSJADUtlis","失败"+i+s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // The ad is shown as soon as it loads; the empty callbacks ignore show, click,
                // completion and skip events.
                if(ttFullScreenVideoAd!=null&&context!=null){
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdClose() {
                            if (listener != null) {
                                listener.onAdDismiss();
                            }
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    // The context must be an Activity, or this cast throws ClassCastException.
                    ttFullScreenVideoAd.showFullScreenVideoAd((Activity) context);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }


        });
    }
    //加载激励视频
    private void loadRewardVideo() {
        TTAdManagerHolder.init(context,appId);
        TTAdNative adNative = TTAdManagerHolder.get(context,appId).createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();

        // Follows the full-screen path: errors are only logged, onAdClose is the one callback that
        // reaches the dismissed listener, and the reward verification result is ignored.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("CSJADUtlis","失败"+i+s);

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                if(ttRewardVideoAd!=null&&context!=null){
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdClose() {
                            if (listener != null) {
                                listener.onAdDismiss();
                            }
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onVideoError() {

                        }

                        @Override
                        public void onRewardVerify(boolean b, int i, String s) {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                        // Has the same Activity requirement as the full-screen video.
                        ttRewardVideoAd.showRewardVideoAd((Activity) context);
                }
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
}
        /**
         * A static flag keeps SDK initialization to one success; every method here is static.
         */
        public static class TTAdManagerHolder {

        private static boolean sInit;

        /**
         * Tries init when it has not yet succeeded and a context is given, then returns the SDK's
         * manager whether or not init succeeded, logging the SDK version on each call.
         */
        public static TTAdManager get(Context context, String appId) {
            if (!sInit) {
                if (context != null)
                    init(context,appId);
            }
            Log.e("穿山甲版本",TTAdSdk.getAdManager().getSDKVersion());
            return TTAdSdk.getAdManager();
        }

        public static void init(Context context, String appId) {
            if (!sInit) {
                // A null context or an empty appId skips init and leaves sInit false, so a later
                // call with valid values can still initialize.
                if (context!=null&&!TextUtils.isEmpty(appId)) {
                    try {
                        TTAdSdk.init(context, buildConfig(context,appId));
                        // Set only after init returns normally; if init throws, the trace is
                        // printed and the next call tries again.
                        sInit = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }

        /**
         * Only appId comes from the caller; every other option is fixed here, so changing one
         * affects all three ad kinds.
         */
        private static TTAdConfig buildConfig(Context context, String appId) {
            return new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true) //使用TextureView控件播放视频
                    .appName("成语")
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(false)
                    .directDownloadNetworkType(4, 3
                    ,5) //允许直接下载的网络状态集合
                    .supportMultiProcess(false)//是否支持多进程，true支持
                    .build();
        }

    }

}
