package selfupdate;

import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.SelfUpdateMenuActivity;
import com.telvinia.launcher.utils.Analytics;

import java.util.HashMap;

import download.DownloadError;
import download.DownloadListener;
import strings.StringResources;
import ui.ViewUtils;

/**
 * The end of the launcher package's download: a finished download is installed; a failed one is
 * reported and told to the user.
 */
public final class UpdateDownloadListener implements DownloadListener {
    public final SelfUpdateMenuActivity activity;

    public UpdateDownloadListener(SelfUpdateMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.installDownloadedUpdate();
    }

    @Override
    public void onError(DownloadError error) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("reason", "download");
        params.put("version", "49.51-grand-49.51-googlePlay");
        Analytics.logEvent("error_client_update", params);
        ViewUtils.showMessage(activity, StringResources.format(R.string.la_launcher_download_error, String.valueOf(error)), true);
    }
}
