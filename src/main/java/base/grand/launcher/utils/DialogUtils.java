package base.grand.launcher.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/** The launcher's two-button message dialog. */
public final class DialogUtils {
    private DialogUtils() {}

    /**
     * Shows a dialog that only its buttons close: the header, the message (HTML: line breaks and
     * links, which open on a tap), the ok and the no button with their listeners.
     */
    public static AlertDialog showDialog(Activity activity, String header, String message, String okText, String noText,
                                         DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener noListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(header)
                .setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(okText, okListener)
                .setNegativeButton(noText, noListener)
                .setCancelable(false)
                .show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return dialog;
    }
}
