/*
 * Checks that BackDialogActivity's finish button closes it with RESULT_OK and its go button with
 * RESULT_CANCELED, and that a back key press does not close it.
 */
package org.cocos2dx.javascript.ui;

import android.app.Activity;
import android.view.KeyEvent;

import com.zenderex.fast.disappear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackDialogActivityTest {

    private static BackDialogActivity open() {
        return Robolectric.buildActivity(BackDialogActivity.class).setup().get();
    }

    @Test
    public void finishReturnsOkAndGoReturnsCanceled() {
        BackDialogActivity finish = open();
        finish.findViewById(R.id.back_dialog_finish).performClick();
        assertTrue(finish.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(finish).getResultCode());

        BackDialogActivity go = open();
        go.findViewById(R.id.back_dialog_go).performClick();
        assertTrue(go.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(go).getResultCode());
    }

    @Test
    public void backKeyIsIgnored() {
        BackDialogActivity activity = open();
        // Sends both key down and key up, as a real key press does, so a handler that acts on
        // either one would be caught.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }
}
