/*
 * Tests CSJADUtlis's splash, full-screen video and reward video builders against the Pangle
 * classes under stubs. In those classes, a load fails on an empty code id, and each video covers
 * the activity for three seconds. Each test builds an ad, advances the main looper with idle and
 * checks the views added and the listener counters skips and dismisses.
 */
package org.cocos2dx.javascript.csjadutil;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CSJADUtlisTest {
    private Activity activity;
    private FrameLayout frame;
    private LinearLayout skip;
    private TextView time;
    /**
     * These counters are bumped by the skip and dismiss lambdas set in splash() and in the video
     * tests.
     */
    private int skips;
    private int dismisses;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        skip = new LinearLayout(activity);
        // Starts GONE, so the first test can see the splash load make it visible.
        skip.setVisibility(View.GONE);
        time = new TextView(activity);
        skip.addView(time);
        activity.setContentView(frame);
    }

    /**
     * idle(0) runs only the tasks that are due now, such as the posted answer to a load.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private CSJSplashBuild splash(String posId) {
        // A pos id of "887001" loads a splash ad. An empty pos id makes the load answer with an
        // error.
        return CSJADUtlis.createCSJSplashBuild(activity).setAppId("5001").setPosId(posId)
                .setCsjSkipView(time).setCsjLlSkipView(skip)
                .setSkipListener(() -> skips++).setListener(() -> dismisses++);
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void splashAdFillsFrameAndCountsDownFromFourToSkip() {
        // Runs twice to show that a second load behaves the same way, while skips keeps adding up
        // across runs.
        for (int run = 0; run < 2; run++) {
            splash("887001").setFrameLayout(frame).build().loadAD();
            idle(0);
            // The single child is the splash ad's view.
            assertEquals(1, frame.getChildCount());
            assertEquals(View.VISIBLE, skip.getVisibility());
            // The text reads "3s", "2s", "1s" and then "0s" at seconds 1 through 4. The skip
            // follows one second later, at second 5.
            for (int left = 3; left >= 0; left--) {
                idle(1);
                assertEquals(left + "s", time.getText().toString());
            }
            assertEquals(run, skips);
            idle(1);
            assertEquals(run + 1, skips);
        }
    }

    @Test
    public void splashClickStopsCountdownAndMarksClicked() {
        splash("887001").setFrameLayout(frame).build().loadAD();
        idle(0);
        // onAdClicked is static, so it is reset here to keep another test's value from deciding
        // the check below.
        CSJADUtlis.onAdClicked = false;
        frame.getChildAt(0).performClick();
        // Ten seconds is longer than the five-second countdown, so an unstopped countdown would
        // have written text and counted a skip.
        idle(10);
        assertTrue(CSJADUtlis.onAdClicked);
        assertEquals("", time.getText().toString());
        assertEquals(0, skips);
    }

    @Test
    public void splashLoadErrorOrMissingFrameReportsDismiss() {
        // The empty pos id gives an error, which the test expects to be reported as a dismiss.
        splash("").setFrameLayout(frame).build().loadAD();
        idle(0);
        assertEquals(1, dismisses);
        // With no frame set, a dismiss is expected too, and nothing is added to the frame.
        splash("887001").build().loadAD();
        idle(0);
        assertEquals(2, dismisses);
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void videoAdsShowOnActivityAndReportDismissOnClose() {
        CSJADUtlis.createCSJFullVideoBuild(activity).setAppId("5001").setPosId("946001")
                .setListener(() -> dismisses++).build().loadAD();
        CSJADUtlis.createCSJRewardVideoBuild(activity).setAppId("5001").setPosId("946002")
                .setListener(() -> dismisses++).build().loadAD();
        idle(0);
        // Three children: the frame, plus one view added to the content for each video.
        assertEquals(3, content().getChildCount());
        assertEquals(0, dismisses);
        // After three seconds both videos close, removing their views and firing both dismiss
        // listeners.
        idle(3);
        assertEquals(1, content().getChildCount());
        assertEquals(2, dismisses);
    }

    @Test
    public void failedVideoLoadOnlyLogs() {
        CSJADUtlis.createCSJFullVideoBuild(activity).setAppId("5001").setPosId("")
                .setListener(() -> dismisses++).build().loadAD();
        CSJADUtlis.createCSJRewardVideoBuild(activity).setAppId("5001").setPosId("")
                .setListener(() -> dismisses++).build().loadAD();
        // Five seconds outlasts a video, yet failed loads are expected to add no view and call no
        // listener.
        idle(5);
        assertEquals(1, content().getChildCount());
        assertEquals(0, dismisses);
    }
}
