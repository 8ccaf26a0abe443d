package e50;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** The "leave the payment?" question: a message with a cancel and a continue button. */
public final class CancelClickListener {
    /** What the question says and what its two buttons do. */
    public static final class DialogConfig {
        public String message;
        public String cancelText;
        public DialogInterface.OnClickListener cancelListener;
        public String continueText;
        public DialogInterface.OnClickListener continueListener;
    }

    public final Activity activity;
    public DialogConfig config;

    public CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog show() {
        return new AlertDialog.Builder(activity)
                .setMessage(config.message)
                .setCancelable(false)
                .setNegativeButton(config.cancelText, config.cancelListener)
                .setPositiveButton(config.continueText, config.continueListener)
                .show();
    }
}
