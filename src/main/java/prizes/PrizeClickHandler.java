package prizes;

import android.app.Activity;

import nu.BaseRequest;
import ui.ViewUtils;

/** A callback the decompiled sources share by case: 13, the account could not be loaded, shows why. */
public final class PrizeClickHandler implements BaseRequest.ResponseCallback {
    public final Activity activity;
    public final int action;

    public PrizeClickHandler(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResponse(Object message) {
        if (action == 13) {
            ViewUtils.showMessage(activity, String.valueOf(message), false);
        }
    }
}
