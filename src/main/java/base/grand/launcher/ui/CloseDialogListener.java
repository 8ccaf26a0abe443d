package base.grand.launcher.ui;

import android.content.DialogInterface;

import com.telvinia.launcher.activities.OpenSiteMenuActivity;

/** The game client dialog's back button: closes the dialog and leaves the screen. */
public final class CloseDialogListener implements DialogInterface.OnClickListener {
    public final OpenSiteMenuActivity activity;

    public CloseDialogListener(OpenSiteMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
