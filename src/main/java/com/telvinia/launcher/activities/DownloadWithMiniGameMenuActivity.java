/*
 * Runs the download screen variant that has a mini game container. onCreate hides the progress
 * bar, info layout and mini game container, shows a spinner with the checking-for-updates message,
 * creates the DownloadController and keeps the screen on. The same start_download_in_oncreate
 * preference as in the other download screen picks onCreate or onResume as the place to call
 * startDownload, with the same storage permission check below Android Q. startDownload hands the
 * window's content root to ContentViewHandler with a DownloadWithMiniGameCallback.
 */
package com.telvinia.launcher.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.ContentViewHandler;
import com.telvinia.launcher.utils.PreferenceUtils;

import download.DownloadController;
import download.DownloadTask;
import androidx.core.content.ContextCompat;
import state.AppState;

public class DownloadWithMiniGameMenuActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public DownloadController downloadController;
    public DownloadTask downloadTask;

    @BindView
    (R.id.la_download_with_mini_game_help)
    TextView downloadHelpTextView;

    @BindView
    (R.id.la_download_with_mini_game_current)
    TextView currentProgressTextView;

    @BindView
    (R.id.la_download_info_layout)
    LinearLayout downloadInfoLayout;

    @BindView
    (R.id.download_progress_bar)
    ProgressBar downloadProgressBar;

    @BindView
    (R.id.mini_game_fragment)
    FragmentContainerView miniGameFragmentContainer;

    @BindView
    (R.id.download_help_text)
    TextView mainHelpTextView;

    @BindView
    (R.id.la_download_with_mini_game_max)
    TextView maxProgressTextView;

    @BindView
    (R.id.spin_kit)
    View spinKit;
    public float progress = -1.0f;

    /**
     * Reached only after the storage check has passed, or on Android Q and newer, where no check
     * is made.
     */
    public final void startDownload() {
        ViewGroup viewGroup = getWindow().getDecorView().findViewById(android.R.id.content);
        new ContentViewHandler().handle(viewGroup, new DownloadWithMiniGameCallback(this));
    }

    /**
     * Empty, so back presses are ignored while this screen is shown.
     */
    @Override 
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.launcher_download_with_mini_game);
        ButterKnife.bind(this);
        // INVISIBLE rather than GONE keeps the layout space of these three views while they are
        // hidden.
        this.downloadProgressBar.setVisibility(View.INVISIBLE);
        this.downloadInfoLayout.setVisibility(View.INVISIBLE);
        this.miniGameFragmentContainer.setVisibility(View.INVISIBLE);
        this.spinKit.setVisibility(View.VISIBLE);
        this.mainHelpTextView.setVisibility(View.VISIBLE);
        this.mainHelpTextView.setText(R.string.la_checking_game_updates);
        this.downloadController = new DownloadController(this);
        // Keeps the display from turning off while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // True runs the start path here once per creation. False, the default, leaves it to
        // onResume, so the two methods never both start the download.
        if (!PreferenceUtils.getBoolean("start_download_in_oncreate", false)) {
            return;
        }
        // Below Android Q, a result other than PERMISSION_GRANTED from the permission check opens the permissions
        // screen instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("isReturnToPreviousActivity", true);
                AppState.getInstance().openScreen(this, AppState.AppScreen.PERMISSIONS, bundle2, false);
                return;
            }
            startDownload();
            return;
        }
        startDownload();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState.getInstance().currentScreen = AppState.AppScreen.DOWNLOAD_WITH_MINI_GAME;
        // onResume runs on each return to this activity, such as coming back from the permissions
        // screen, so with the preference false the check and startDownload repeat on every resume.
        if (PreferenceUtils.getBoolean("start_download_in_oncreate", false)) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isReturnToPreviousActivity", true);
                AppState.getInstance().openScreen(this, AppState.AppScreen.PERMISSIONS, bundle, false);
                return;
            }
            startDownload();
            return;
        }
        startDownload();
    }
}
