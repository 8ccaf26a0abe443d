package base.grand.launcher.ui;

import android.content.DialogInterface;

import com.telvinia.launcher.activities.OpenSiteMenuActivity;

/** The user agreement's allow button: the player agreed, so the screen goes on to the game client dialog. */
public final class AllowListener implements DialogInterface.OnClickListener {
    public final OpenSiteMenuActivity activity;

    public AllowListener(OpenSiteMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionGranted = true;
        activity.showGameClientDialog();
    }
}
