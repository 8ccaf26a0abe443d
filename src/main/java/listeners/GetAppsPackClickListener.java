package listeners;

import android.app.Activity;
import android.view.View;

import com.telvinia.launcher.activities.DonateGetAppsPacksMenuActivity;
import com.telvinia.launcher.utils.SessionManager;

/** A tapped GetApps pack card; the int says whose (3: the GetApps pack screen's: the store's payment opens). */
public final class GetAppsPackClickListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    public final SessionManager.DonatePackInfo pack;

    public GetAppsPackClickListener(int action, Activity activity, SessionManager.DonatePackInfo pack) {
        this.action = action;
        this.activity = activity;
        this.pack = pack;
    }

    @Override
    public void onClick(View view) {
        if (action == 3) {
            ((DonateGetAppsPacksMenuActivity) activity).billingManager.purchase(pack.packName);
        }
    }
}
