/*
 * Tests SplashActivity's start-up path under Robolectric: the consent dialog, the permission
 * request, the ad config, the splash ads and exiting with back. A test prepares state before
 * launch(): consent and the exit flag through SpUtils, granted permissions through the shadow
 * application, and a config file named by the theone.config system property. Permission answers go
 * through Launcher.answerPermissions. The controller field lets a test pause and resume the last
 * launch.
 */
package org.cocos2dx.javascript.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenderex.fast.disappear.mi.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Launcher;
import org.cocos2dx.javascript.csjadutil.CSJADUtlis;
import org.cocos2dx.javascript.utils.SpUtils;
import org.cocos2dx.javascript.widght.YSDialog;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The action of Android's permission request intent, used to recognise a started request.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * A config in which the mi_splash ad is displayed with id m1.
     */
    private static final String MI_ON = "{adConfigs: {mi_splash: {display: true}}, adInfos: {mi_splash_id: 'm1'}}";
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the last launch, so that a test can pause and resume it.
     */
    private ActivityController<SplashActivity> controller;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearConfig() {
        // Clearing the property keeps one test's config from reaching the next. The
        // TemporaryFolder rule deletes the file itself.
        System.clearProperty("theone.config");
    }

    /**
     * Must run before launch() to take effect. Each call writes to a new file and points the
     * property at it.
     */
    private void config(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("theone.config", file.getPath());
    }

    private SplashActivity launch() {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the tasks posted during create, start and resume.
        idle(0);
        return controller.get();
    }

    /** A later launch: consent given and permissions granted. */
    private SplashActivity launchAllowed() {
        // With consent stored and all three permissions granted, neither the consent dialog nor a
        // permission request is expected.
        SpUtils.setPrivacy(true);
        shadowOf(app).grantPermissions(WRITE, READ, PHONE);
        return launch();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void assertGame(SplashActivity activity) {
        // The intent is taken off the queue here, so a test can call this only once per started
        // activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchAsksConsentOnceThenPermissions() {
        // Set to 1 first, so the check below shows that the launch resets the flag to 0.
        SpUtils.setIsExit(1);
        SplashActivity first = launch();
        assertEquals(0, SpUtils.getIsExit());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof YSDialog);
        assertNull(shadowOf(first).getNextStartedActivity());
        // The dialog is not cancelable, so back leaves it showing.
        consent.onBackPressed();
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.ys_agree).performClick();
        assertFalse(consent.isShowing());
        // Agreeing is expected to start the permission request.
        assertEquals(PERMISSION_REQUEST, shadowOf(first).getNextStartedActivity().getAction());

        // Consent is now stored, so this second launch is expected to show no new dialog: the
        // count still includes only the first one.
        SplashActivity later = launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(PERMISSION_REQUEST, shadowOf(later).getNextStartedActivity().getAction());
    }

    @Test
    public void grantedPermissionsRequestAdConfig() throws Exception {
        // With mi_splash not displayed, granting all permissions is expected to lead straight to
        // the game.
        config("{adConfigs: {mi_splash: {display: false}}}");
        SpUtils.setPrivacy(true);
        SplashActivity activity = launch();
        Launcher.answerPermissions(activity, shadowOf(activity).getNextStartedActivity(), false);
        assertGame(activity);
    }

    @Test
    public void deniedPermissionsDialogNamesDeniedKindsAndAsksAgain() {
        SpUtils.setPrivacy(true);
        String[][] denials = {{PHONE}, {READ}, {WRITE, PHONE}};
        // Each row says whether the message is expected to mention device state and storage space.
        // For example, {WRITE, PHONE} names both, and {READ} alone names storage only.
        boolean[][] named = {{true, false}, {false, true}, {true, true}};
        for (int i = 0; i < denials.length; i++) {
            SplashActivity activity = launch();
            // canAskAgain is true, so a dialog explaining the permissions is expected.
            Launcher.answerPermissions(activity, shadowOf(activity).getNextStartedActivity(), true, denials[i]);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            assertEquals(text, named[i][0], text.contains("设备状态"));
            assertEquals(text, named[i][1], text.contains("储存空间"));

            // After OK is clicked and the looper idles, the dialog is expected to close and the
            // request to start again.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(0);
            assertFalse(dialog.isShowing());
            assertEquals(PERMISSION_REQUEST, shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void permissionsThatCannotBeAskedAgainGoToGame() {
        SpUtils.setPrivacy(true);
        SplashActivity activity = launch();
        // PHONE is denied with no chance to ask again, so no dialog is expected: the game starts
        // instead.
        Launcher.answerPermissions(activity, shadowOf(activity).getNextStartedActivity(), false, PHONE);
        assertNull(ShadowDialog.getLatestDialog());
        assertGame(activity);
    }

    @Test
    public void adConfigCachesUrlsAndShowsXiaomiSplashUntilDismissed() throws Exception {
        // The two recommends memos are expected to be cached as the agreement and privacy URLs.
        config("{adConfigs: {mi_splash: {display: true}}, adInfos: {mi_splash_id: 'm1'}, recommends: "
                + "{index_agreement_txt: {memo: 'https://a'}, index_private_txt: {memo: 'https://p'}}}");
        SplashActivity activity = launchAllowed();
        assertEquals("https://a", app.getSharedPreferences("sp_utils", 0).getString("agreementUrl", null));
        assertEquals("https://p", app.getSharedPreferences("sp_utils", 0).getString("privacyUrl", null));
        // The one child is the Xiaomi splash view. The game is expected only after it has been
        // dismissed, five seconds on.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.splash_ad_container)).getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(5);
        assertGame(activity);
    }

    @Test
    public void adConfigErrorOrFailedXiaomiAdGoesToGame() throws Exception {
        // No config file is set, so the error path is taken, and the game is expected at once.
        assertGame(launchAllowed());
        // An empty mi_splash_id makes the Xiaomi ad fail, which is also expected to go to the
        // game.
        config("{adConfigs: {mi_splash: {display: true}}, adInfos: {mi_splash_id: ''}}");
        assertGame(launchAllowed());
    }

    @Test
    public void backTwiceExits() throws Exception {
        config(MI_ON);
        SplashActivity activity = launchAllowed();
        activity.onBackPressed();
        // The first back only shows the toast.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The test arms the exit flag itself. The second back then finishes the activity and
        // resets the flag to 0.
        SpUtils.setIsExit(1);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(0, SpUtils.getIsExit());
    }

    @Test
    public void backShowsPangleVideoBeforeArmingExit() throws Exception {
        // isShowBackAD with type 0 makes back show a Pangle video first.
        config("{adConfigs: {mi_splash: {display: true}, isShowBackAD: {display: true, type: 0}}, adInfos: {mi_splash_id: 'm1'}}");
        SplashActivity activity = launchAllowed();
        activity.onBackPressed();
        idle(0);
        // The flag is set at once, but the toast is expected only after the three-second video
        // closes.
        assertEquals(1, SpUtils.getIsExit());
        assertNull(ShadowToast.getTextOfLatestToast());
        idle(3);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeAfterPangleSplashClickGoesToGame() {
        SpUtils.setPrivacy(true);
        SplashActivity activity = launch();
        // Removes the permission request from the queue, so that assertGame reads the game intent.
        shadowOf(activity).getNextStartedActivity();
        // Calls the private method by reflection, under the name it has in the activity.
        ReflectionHelpers.callInstanceMethod(activity, "loadSplshAD");
        idle(0);
        assertTrue(CSJADUtlis.onAdClicked);
        // After the click flag is set, pausing and resuming is expected to go to the game.
        controller.pause().resume();
        assertGame(activity);
    }

    @Test
    public void resumeAfterPermissionDialogAsksAgain() {
        SplashActivity activity = launchAllowed();
        shadowOf(app).denyPermissions(PHONE);
        shadowOf(activity).getNextStartedActivity();
        // Sets the private flag by reflection. With PHONE denied, resuming is then expected to ask
        // for permissions again.
        ReflectionHelpers.setField(activity, "isPermissionSet", true);
        controller.pause().resume();
        assertEquals(PERMISSION_REQUEST, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void gotoAppDetailIntentOpensThisAppsSettings() {
        SplashActivity activity = launch();
        SplashActivity.gotoAppDetailIntent(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The expected intent is the system's app details page, with "package:" followed by this
        // app's package name as its data.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:com.zenderex.fast.disappear.mi", intent.getDataString());
    }
}
