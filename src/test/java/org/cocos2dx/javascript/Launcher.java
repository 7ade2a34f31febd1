/*
 * Drives the app from its launcher activity under Robolectric, one action at a time. After each
 * action, show() runs the main looper and follows any activity that was started. When a permission
 * request is started, show() keeps it in request for the next allow, deny, never or back. It then
 * prints the texts on the front activity, on each showing dialog and on any new toast. The fields
 * front, request and toast carry this state from one action to the next.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenderex.fast.disappear.mi.R;

import org.cocos2dx.javascript.widght.YSDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone's launcher does, under Robolectric, and prints the screen in front after
 * each of the user's actions, given as -Dactions=a,b,...: agree (privacy dialog), allow, deny or
 * never (answer the system's permission request; deny leaves it able to ask again), ok (the
 * permission dialog's button), back, wait (5 seconds pass).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The extra key for the permission names, used both in the request intent and in the result
     * intent that answerPermissions builds.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * The activity that is printed and that gets back presses. show() replaces it each time an
     * explicit activity intent is started.
     */
    private Activity front;
    /**
     * Non-null while the system's permission prompt counts as being in front.
     */
    private Intent request;
    /**
     * The last toast text printed, kept so that a toast is not printed again after later actions.
     */
    private CharSequence toast;

    @Test
    public void launch() throws Exception {
        // The package limit makes resolveActivity find this app's own launcher entry. If no such
        // entry exists, the result is null and .activityInfo throws.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        start(main.setClassName(info.packageName, info.name));
        // An unset property gives "", which splits to one empty item and is then skipped. For
        // example, "agree, allow" gives the actions agree and allow.
        for (String action : System.getProperty("actions", "").split(",")) {
            if (!action.trim().isEmpty()) {
                act(action.trim());
            }
        }
    }

    private void act(String action) {
        System.out.println("\n> " + action);
        // The latest dialog may already have been dismissed, so the checks below use shown rather
        // than a null check alone.
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean shown = dialog != null && dialog.isShowing();
        // While a request is pending, these four actions answer it. allow denies nothing. deny
        // denies all, and the user can be asked again. never denies all for good. back denies all,
        // and the user can be asked again.
        if (request != null && action.matches("allow|deny|never|back")) {
            // The system's permission prompt is in front: back dismisses it, which denies.
            Intent asked = request;
            // Cleared before answering, so that a new request the activity starts in response is
            // picked up by show() below instead of being wiped.
            request = null;
            answerPermissions(front, asked, !action.equals("never"),
                    action.equals("allow") ? new String[0] : asked.getStringArrayExtra(NAMES));
        } else if (action.equals("agree") && shown && dialog instanceof YSDialog) {
            dialog.findViewById(R.id.ys_agree).performClick();
        } else if (action.equals("ok") && shown && dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else if (action.equals("back")) {
            if (shown) {
                // A showing dialog takes back before the activity does, as on a device.
                dialog.onBackPressed();
            } else {
                front.onBackPressed();
            }
        } else if (action.equals("wait")) {
            // Moves the looper's clock forward 5 seconds, running each task that falls due, such
            // as delayed ad closes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        } else {
            System.out.println("(nothing to do)");
        }
        // Prints after every action, including the ones that did nothing.
        show();
    }

    private void start(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume. The intent is passed on so
        // the activity sees its extras. asSubclass throws if the named class is not an Activity.
        front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // This can chain: if the new activity starts another one at once, show() starts that one
        // in turn.
        show();
    }

    private void show() {
        // Runs the tasks posted by the lifecycle or an action before reading what was started.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is handled once.
        Intent next = shadowOf(front).getNextStartedActivity();
        // An intent with a component names an activity to run. The recursive start prints the new
        // screen, so this call returns without printing the old one.
        if (next != null && next.getComponent() != null) {
            try {
                start(next);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return;
        } else if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            request = next;
            System.out.println("  system asks for " + Arrays.toString(next.getStringArrayExtra(NAMES)));
        } else if (next != null) {
            System.out.println("started: " + next);
        }
        System.out.println("== " + front.getClass().getSimpleName() + (front.isFinishing() ? " (finishing)" : ""));
        print(front.getWindow().getDecorView(), "  ");
        // getShownDialogs also lists dialogs that were dismissed since, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  dialog " + dialog.getClass().getSimpleName() + ":");
                print(dialog.getWindow().getDecorView(), "    ");
            }
        }
        // Without this check, the latest toast would be printed again after every action. The
        // comparison is by reference, not by equals.
        if (ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast() != toast) {
            toast = ShadowToast.getTextOfLatestToast();
            System.out.println("  toast: " + toast);
        }
    }

    /**
     * Answers the system's permission request as the user would: the given permissions denied (the
     * system may ask for them again when canAskAgain), the others granted.
     */
    public static void answerPermissions(Activity activity, Intent request, boolean canAskAgain, String... denied) {
        String[] names = request.getStringArrayExtra(NAMES);
        // The results keep the order of the names, as the system returns them. For example, names
        // [WRITE, READ, PHONE] with denied {PHONE} give [GRANTED, GRANTED, DENIED].
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            boolean deny = Arrays.asList(denied).contains(names[i]);
            results[i] = deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            // The rationale flag is true only for a denial that can be asked again. This is what
            // tells "deny" apart from "never ask again" when the app checks
            // shouldShowRequestPermissionRationale.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(names[i], deny && canAskAgain);
            if (deny) {
                // Updates the app's permission state, so later permission checks match this
                // answer.
                shadowOf(activity.getApplication()).denyPermissions(names[i]);
            } else {
                shadowOf(activity.getApplication()).grantPermissions(names[i]);
            }
        }
        // Hands the answer back to the activity as the result for this same request intent.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Runs whatever the activity posts in reply, so callers see its effect at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view, String indent) {
        // isShown is false when the view or any ancestor is hidden, so the whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews, so their labels print too. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
