/*
 * Shows a dialog-styled screen with two image buttons and reports the user's choice to the
 * starting activity through the activity result, then closes. The finish button sets RESULT_OK and
 * the go button sets RESULT_CANCELED. Views and the shared click handler are wired by ButterKnife
 * after the layout is inflated.
 */
package org.cocos2dx.javascript.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenderex.fast.disappear.R;

public class BackDialogActivity extends Activity {
    @BindView(R.id.back_dialog_finish)
    ImageView backDialogFinish;
    @BindView(R.id.back_dialog_go)
    ImageView backDialogGo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks the required views up in
        // the window and throws if they are missing.
        setContentView(R.layout.activity_back_dialog);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.back_dialog_finish, R.id.back_dialog_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_dialog_finish:
                // The result is set before finish() so it is delivered to the caller.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.back_dialog_go:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    // The back key is swallowed so the dialog can only be left through its buttons.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Every other key keeps the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }
}
