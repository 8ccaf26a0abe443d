/*
 * Opens the URL held in the la_official_site_url string with an ACTION_VIEW intent, so the system
 * chooses which app shows it; the dialog and the pressed button are ignored.
 */
package base.grand.launcher.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.OpenSiteMenuActivity;

/** The game client dialog's site button: opens the official site (R.string.la_official_site_url) in the browser. */
public final class OpenSiteListener implements DialogInterface.OnClickListener {
    public final OpenSiteMenuActivity activity;

    public OpenSiteListener(OpenSiteMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.la_official_site_url))));
    }
}
