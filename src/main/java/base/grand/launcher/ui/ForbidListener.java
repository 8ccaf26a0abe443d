package base.grand.launcher.ui;

import android.content.DialogInterface;

import com.telvinia.launcher.activities.OpenSiteMenuActivity;

/** The user agreement's forbid button: without the player's agreement the launcher cannot go on, so it closes. */
public final class ForbidListener implements DialogInterface.OnClickListener {
    public final OpenSiteMenuActivity activity;

    public ForbidListener(OpenSiteMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
