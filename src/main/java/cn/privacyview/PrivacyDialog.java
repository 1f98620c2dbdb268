/*
 * Builds a titleless, non-cancelable window from the dialog_privacy layout; the caller wires its
 * buttons.
 */
package cn.privacyview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.jallaza.xiaoyou.R;

/**
 * First-launch consent dialog. Its views exist from the constructor on, so they can be looked up
 * before show(). Back and touches outside do not close it: the user picks exit or enter.
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        // Must precede setContentView, which Android enforces by throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
