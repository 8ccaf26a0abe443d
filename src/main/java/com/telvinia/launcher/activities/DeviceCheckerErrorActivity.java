/*
 * Shows a root-detection error screen chosen by NativeLauncherHelper.rootDetectStatus. Status 1
 * shows the general message, status 2 names the detected app, and any other status moves straight
 * to SELECT_SERVER_NEW. While the screen is resumed, a Timer runs ErrorCheckTask with this
 * activity every second. onPause cancels the timer, so the check runs only while the screen is in
 * the foreground.
 */
package com.telvinia.launcher.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.gekas.grandlauncher.utils.NativeLauncherHelper;
import com.telvinia.launcher.R;
import ui.ViewUtils;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import strings.StringResources;
import state.AppState;
import state.AppState.AppScreen;

public class DeviceCheckerErrorActivity extends BaseActivity {

    @BindView
    (R.id.launcher_error_text)
    TextView errorTextView;

    @BindViews
    ({R.id.launcher_error_header, R.id.launcher_error_help1, R.id.launcher_error_help2})
    List<TextView> gradientViews;

    public Timer refreshTimer;

    @BindView
    (R.id.launcher_timer_text)
    TextView timerTextView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the layout is set.
        ViewUtils.prepareWindow(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_root_status);
        ButterKnife.bind(this);

        for (TextView tw : gradientViews)
            ViewUtils.applyGradient(tw, Color.WHITE, 0x66FFFFFF);

        switch (NativeLauncherHelper.rootDetectStatus) {
            case 1:
                String text = StringResources.getString(R.string.la_root_detect_message);
                errorTextView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
                break;
            case 2:
                text = StringResources.format(R.string.la_root_app_detect, NativeLauncherHelper.rootAppName);
                errorTextView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
                break;
            // No known error status, so this screen opens server selection and skips the rest of
            // onCreate.
            default:
                AppState.getInstance().openScreen(this, AppScreen.SELECT_SERVER_NEW);
                return;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (this.refreshTimer == null)
            return;

        timerTextView.setText("");

        // A cancelled java.util.Timer can't be scheduled again, so the field is nulled and
        // onResume builds a fresh one.
        refreshTimer.cancel();
        refreshTimer = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        AppState.getInstance().currentScreen = AppScreen.API_ERROR;

        // Prevents a second timer if onResume runs while one is still active.
        if (refreshTimer != null)
            return;

        timerTextView.setText("");

        refreshTimer = new Timer();
        // A delay of 0 runs the first check at once, then repeats every 1000 ms.
        refreshTimer.schedule(new ErrorCheckTask(this), 0L, TimeUnit.SECONDS.toMillis(1L));
    }
}
