package callbacks;

import android.app.Activity;
import android.widget.Toast;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;

import state.AppState;
import toast.ToastHelper;

/**
 * The account, loaded again when the Telegram screen shows: once Telegram is linked to it, that
 * is said and the settings open; until then report says whether to say it is not linked yet.
 */
public final class AccountCallback implements AppState.ResultCallback {
    public final Activity activity;
    public final boolean report;

    public AccountCallback(Activity activity, boolean report) {
        this.activity = activity;
        this.report = report;
    }

    @Override
    public void onResult(boolean success) {
        if (success && SessionManager.getInstance().accountInfo.telegramStatus) {
            ToastHelper.makeText(activity, activity.getString(R.string.la_telegram_linked), Toast.LENGTH_SHORT).show();
            AppState.getInstance().openScreen(activity, AppState.AppScreen.SETTINGS);
        } else if (report) {
            ToastHelper.makeText(activity, activity.getString(R.string.la_telegram_not_linked), Toast.LENGTH_SHORT).show();
        }
    }
}
