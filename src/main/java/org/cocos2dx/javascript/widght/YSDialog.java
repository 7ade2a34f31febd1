package org.cocos2dx.javascript.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenderex.fast.disappear.mi.R;

import org.cocos2dx.javascript.utils.SpUtils;

/**
 * The privacy consent dialog. Agreeing stores the consent, dismisses the dialog and tells the
 * listener; back and outside touches don't close it, so agreeing is the only way on.
 */
public class YSDialog extends Dialog {
    private AgreeListener listener;

    public interface AgreeListener {
        void onAgree();
    }

    public YSDialog(Context context, AgreeListener listener) {
        super(context);
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ys);
        findViewById(R.id.ys_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpUtils.setPrivacy(true);
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
    }
}
