/*
 * Runs the launch screen: it starts the ad and analytics SDKs, shows the privacy dialog when the
 * stored consent flag is false, and requests the storage and phone-state permissions. It then
 * fetches remote ad config and either shows a splash ad or goes straight to AppActivity. Control
 * moves from onCreate through the privacy dialog or requestPermissions, then the permission
 * result, getAdConfig and loadAdMi, to jumpAppActivity, and each failing branch also ends in
 * jumpAppActivity. The IsExit flag stored through SpUtils is shared by the ad callbacks and the
 * back-press flow, and isPermissionSet lets onResume ask for permissions again. Leaving the screen
 * takes two back presses, and a full-screen video may be shown before the second one is honoured.
 */
package org.cocos2dx.javascript.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.theone.base.TheoneSDKApplication;
import com.common.theone.common.admodel.AdConfigRecommends;
import com.common.theone.common.admodel.AdConfigs;
import com.common.theone.common.admodel.AdInfoVos;
import com.common.theone.common.factory.ConfigFactory;
import com.common.theone.common.factory.FactoryCallBack;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.zenderex.fast.disappear.mi.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.common.pojo.AdType;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.csjadutil.CSJADUtlis;
import org.cocos2dx.javascript.csjadutil.OnAdClickListener;
import org.cocos2dx.javascript.csjadutil.OnAdDismissedListener;
import org.cocos2dx.javascript.csjadutil.OnAdSkipListener;
import org.cocos2dx.javascript.utils.SpUtils;
import org.cocos2dx.javascript.widght.YSDialog;

public class SplashActivity extends RxAppCompatActivity {
    private Activity appActivity;
    private YSDialog ysDialog;
    private FrameLayout frameLayout;
    private LinearLayout lly_skipe;
    private TextView tv_time;
    private IAdWorker myAdWorker;
    private final static String TAG = "SplashActivity";
    /**
     * Set once the first back press has shown its toast, after any exit video; the next back press
     * really leaves.
     */
    private boolean isExit = false;
    /**
     * Becomes true once a splash ad load has started; onResume reads it together with
     * CSJADUtlis.onAdClicked to leave after the user comes back from a clicked ad.
     */
    private boolean loadSplshAD = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        appActivity = this;
        frameLayout = findViewById(R.id.frameLayout);
        lly_skipe = findViewById(R.id.lly_skipe);
        tv_time = findViewById(R.id.tv_time);
        // Resets the stored exit flag, so a value left from an earlier run does not make the
        // splash-ad skip callback hide the ad instead of opening the game.
        SpUtils.setIsExit(0);
        //广告
        TheoneSDKApplication.initSdk(getApplication());
        //友盟
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY",null, UMConfigure.DEVICE_TYPE_PHONE,"");
        // Without stored consent, the permission request waits until the user agrees in the
        // privacy dialog; clearing isPermissionSet there keeps onResume from asking a second time.
        if (!SpUtils.getPrivacy()) {
            ysDialog = new YSDialog(appActivity, new YSDialog.AgreeListener() {
                @Override
                public void onAgree() {
                    isPermissionSet = false;
                    requestPermissions();
                }
            });
            ysDialog.show();
        } else {
            requestPermissions();
        }

    }

    private void requestPermissions() {
        //android 6.0以上版本动态申请权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int permissionwrite = appActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionread = appActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionphone = appActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            // All three permissions must be granted to skip the system prompt; if any one is
            // missing, all three are requested together under code 100, and the answer comes back
            // in onRequestPermissionsResult.
            if (permissionwrite == PackageManager.PERMISSION_GRANTED && permissionread == PackageManager.PERMISSION_GRANTED && permissionphone == PackageManager.PERMISSION_GRANTED) {
                getAdConfig();
            } else {
                appActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 100);
            }
        } else {
            // Below API 23, permissions are granted at install time, so the config is fetched
            // directly.
            getAdConfig();
        }
    }

    /**
     * Fetches the remote ad configuration; both callbacks end by leaving the splash screen, either
     * through a splash ad or directly.
     */
    private void getAdConfig() {
        //请求广告数据
        ConfigFactory.getInstance().requestData(new FactoryCallBack() {
            @Override
            public void onSuccess() {
                //缓存
                SpUtils.setAgreementUrl(AdConfigRecommends.getInstance().getRecommendModel("index_agreement_txt").getMemo());
                SpUtils.setPrivacyUrl(AdConfigRecommends.getInstance().getRecommendModel("index_private_txt").getMemo());

                Log.e("getAdConfig","getAdConfig");

                //跳转小米开屏
                if (AdConfigs.getInstance().isAdConfigsDisplay("mi_splash", false)) {
                    loadAdMi();
                }else {
                    jumpAppActivity();
                }
            }

            @Override
            public void onError() {
                // A failed config request does not stop the game from starting.
                jumpAppActivity();
            }
        });
    }

    /**
     * 检验权限状态返回
     */
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100, which requestPermissions sends, is handled.
        switch (requestCode) {
            case 100:
                boolean bgrantResults = false;
                String perPhone = "";
                String perWrite = "";
                int perP = 0;
                int perW = 0;
                // perPhone marks a denied phone-state permission and perWrite marks any other
                // denied one; for example, denying only READ_EXTERNAL_STORAGE leaves perPhone ""
                // and sets perWrite to "1".
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            bgrantResults = true;
                            if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                                perPhone = "1";
                            } else {
                                perWrite = "1";
                            }
                        }
                    }
                }
                if (bgrantResults) {
                    //权限拒绝
                    for (String permission : permissions) {
                        if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                            if (appActivity.shouldShowRequestPermissionRationale(permission)) {
                                perP = 1;
                            }
                        } else {
                            if (appActivity.shouldShowRequestPermissionRationale(permission)) {
                                perW = 1;
                            }
                        }
                        if (appActivity.shouldShowRequestPermissionRationale(permission)) {
                            brxPermissions = true;
                            break;
                        } else {
                            brxPermissions = false;
                        }
                    }
                    showPermissionsDialog(perPhone, perWrite, perP, perW);
                } else {
                    // Every permission was granted, so the flow goes on to the ad config.
                    getAdConfig();
                }
                break;
            default:
                break;
        }
    }

    /**
     * True when the last denial still allows the system permission prompt to be shown again.
     */
    private boolean brxPermissions;
    /**
     * Set when the permission dialog sends the user on to the game; onResume then requests
     * permissions again and clears it.
     */
    private boolean isPermissionSet;
    AlertDialog dialog;

    private void showPermissionsDialog(String perPhone, String perWrite, int perP, int perW) {
        // If no permission can be asked again, because all were denied with "don't ask again", the
        // game starts without them rather than showing a prompt the system would no longer
        // display.
        if (perP + perW == 0 && !brxPermissions) {
            jumpAppActivity();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("获取权限");
            // Picks the message: both flags set shows both explanations, perPhone alone shows the
            // phone-state one, and anything else shows the storage one.
            if (!TextUtils.isEmpty(perPhone) && !TextUtils.isEmpty(perWrite)) {
                builder.setMessage("获取设备状态\n【重要】app需要获取设备状态，用来提供更好的游戏数据服务，取消将无法进行游戏。\n\n获取储存空间\n【重要】app需要获取存储空间，存储您的游戏数据防止丢失，取消将无法进行游戏");
            } else if (!TextUtils.isEmpty(perPhone)) {
                builder.setMessage("获取设备状态\n【重要】app需要获取设备状态，用来提供更好的游戏数据服务，取消将无法进行游戏。");
            } else {
                builder.setMessage("获取储存空间\n【重要】app需要获取存储空间，存储您的游戏数据防止丢失，取消将无法进行游戏");
            }
            builder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Runs the full check again, which requests all three permissions once more.
                    if (brxPermissions) {
                        requestPermissions();
                    } else {
                        isPermissionSet = true;
                        jumpAppActivity();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // Back and outside touches cannot dismiss the dialog, so the positive button is the
            // only way out.
            builder.setCancelable(false);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 打开应用详情页面
     */
    public static void gotoAppDetailIntent(Activity activity) {
        Intent intent = new Intent();
        // Opens the system app-details settings screen for this package, where permissions can be
        // granted by hand.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Finishes this activity after starting the game, so pressing back in the game does not return
     * to the splash; several ad callbacks can reach this method.
     */
    private void jumpAppActivity() {
        startActivity(new Intent(appActivity, AppActivity.class));
        finish();
    }

    private void loadSplshAD(){
        // Builds and loads the splash ad into frameLayout, with tv_time and lly_skipe as its skip
        // controls; both ids come from the ad info, with a fallback default.
        CSJADUtlis.createCSJSplashBuild(this)
                .setAppId(AdInfoVos.getInstance().getAdInfoValue("csj_appId", "1111"))
                .setPosId(AdInfoVos.getInstance().getAdInfoValue("csj_splash", "1111"))
                .setFrameLayout(frameLayout)
                .setCsjSkipView(tv_time)
                .setCsjLlSkipView(lly_skipe)
                .setSkipListener(new OnAdSkipListener() {
                    @Override
                    public void onAdSkip() {
                        // Callbacks can arrive after finish(); the isFinishing check keeps them
                        // from starting the game a second time.
                        if (appActivity != null && !appActivity.isFinishing()) {
                            Log.e(" CSJADUtlis showVideoAD", "loadSplshAD   onAdSkip");
                            // Once a click, a dismiss or the back-press flow has set IsExit to 1,
                            // skipping only hides the ad views instead of starting AppActivity
                            // again.
                            if (SpUtils.getIsExit() != 0) {
                                frameLayout.setVisibility(View.GONE);
                                lly_skipe.setVisibility(View.GONE);
                            } else {
                                jumpAppActivity();
                            }
                        }
                    }
                })
                .setClickListener(new OnAdClickListener() {
                    @Override
                    public void onAdClick() {
                        if (appActivity != null && !appActivity.isFinishing()) {
                            Log.e("CSJADUtlis showVideoAD", "loadSplshADonAdClick");
                            SpUtils.setIsExit(1);
                            jumpAppActivity();
                        }
                    }
                })
                .setListener(new OnAdDismissedListener() {
                    @Override
                    public void onAdDismiss() {
                        if (appActivity != null && !appActivity.isFinishing()) {
                            Log.e("CSJADUtlis showVideoAD", "loadSplshADonAdDismiss");
                            SpUtils.setIsExit(1);
                            jumpAppActivity();
                        }
                    }
                })
                .build()
                .loadAD();
        // Set after loadAD returns, so onResume can tell that a splash ad was started.
        loadSplshAD = true;
    }


    /**
     * 加载小米广告
     */
    public void loadAdMi() {
        try {
            // The ad appears in splash_ad_container; dismissal and failure both open the game,
            // while present and click only write to the log.
            myAdWorker = AdWorkerFactory.getAdWorker(this, findViewById(R.id.splash_ad_container), new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Log.d(TAG, "onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.d(TAG, "onAdDismissed");
                    jumpAppActivity();
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG, "ad fail message : " + s);
                    jumpAppActivity();
                }

                @Override
                public void onAdLoaded(int i) {

                }

                @Override
                public void onStimulateSuccess() {

                }
            }, AdType.AD_SPLASH);

            // Loads the ad and shows it straight away, using the configured position id or a
            // fallback default.
            myAdWorker.loadAndShow(AdInfoVos.getInstance().getAdInfoValue("mi_splash_id", "111"));
        } catch (Exception e) {
            //异常直接进入游戏
            jumpAppActivity();
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        Log.e("showVideoAD", "SplshActivtyonBackPressed");
        // Second press: notifies SDKWrapper, resets the stored exit flag to 0 and lets the
        // activity close.
        if (isExit) {
            SDKWrapper.getInstance().onBackPressed();
            SpUtils.setIsExit(0);
            super.onBackPressed();
        } else {
             //退出显示穿山甲全屏视频
            BackPressedADS();
        }
    }

    /**
     * Runs on the UI thread because it shows toasts and may start an ad. When isShowBackAD is on
     * with type 0, a full-screen video plays first and isExit is set only after the video is
     * dismissed; any other type, or the switch being off, sets it at once along with the toast.
     */
    public void BackPressedADS() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdConfigs.getInstance().isAdConfigsDisplay("isShowBackAD", false)) {
                    if (AdConfigs.getInstance().getAdConfigsType("isShowBackAD", 0) == 0) {
                        // IsExit is set to 1 before the video starts, which also changes how the
                        // splash-ad skip listener behaves.
                        SpUtils.setIsExit(1);
                        CSJADUtlis.createCSJFullVideoBuild(appActivity)
                                .setAppId(AdInfoVos.getInstance().getAdInfoValue("csj_appId", "1111"))
                                .setPosId(AdInfoVos.getInstance().getAdInfoValue("back_fullVideoAd", "1111"))
                                .setListener(new OnAdDismissedListener() {
                                    @Override
                                    public void onAdDismiss() {
                                        Log.e("showVideoAD", "AppActivity开关关闭=====");
                                        Toast.makeText(SplashActivity.this, "再按一次退出", Toast.LENGTH_LONG).show();
                                        isExit = true;
                                    }
                                })
                                .build()
                                .loadAD();
                    } else {
                        Toast.makeText(SplashActivity.this, "再按一次退出", Toast.LENGTH_LONG).show();
                        isExit = true;
                    }
                } else {
                    Log.e("onBackPressed", "AppActivity开关关闭=====");
                    Toast.makeText(SplashActivity.this, "再按一次退出", Toast.LENGTH_LONG).show();
                    isExit = true;
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);

        //先加载了开屏广告
        if (loadSplshAD && CSJADUtlis.onAdClicked) {
            jumpAppActivity();
        } else if ((ysDialog == null || !ysDialog.isShowing()) && isPermissionSet) {
            requestPermissions();
            isPermissionSet = false;
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the analytics resume call in onResume.
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialogs still showing so they do not outlive the activity window; dialog
        // is also set to null, so the positive-button callback's check finds nothing to dismiss.
        if (ysDialog != null) {
            ysDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
