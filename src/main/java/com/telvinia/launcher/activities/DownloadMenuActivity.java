/*
 * Runs the game download screen. onCreate binds views, hides the progress views behind a spinner
 * with a checking-for-updates message, creates the DownloadController and keeps the screen on. The
 * start_download_in_oncreate preference decides whether startDownload is triggered from onCreate
 * or from onResume. Below Android Q it first needs write access to external storage and otherwise
 * opens the permissions screen. startDownload hands the window's content root and a
 * DownloadMenuCallback to ContentViewHandler.
 */
package com.telvinia.launcher.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.ContentViewHandler;
import com.telvinia.launcher.utils.PreferenceUtils;
import ui.ViewUtils;
import com.telvinia.launcher.views.DownloadProgressView;

import java.util.List;

import download.DownloadController;
import download.DownloadTask;
import androidx.core.content.ContextCompat;
import state.AppState;

public class DownloadMenuActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    @BindView
    (R.id.background_video)
    VideoView backgroundVideo;

    @BindView
    (R.id.download_current_file)
    TextView currentFileTextView;
    public DownloadController downloadController;
    public DownloadTask downloadTask;

    @BindView
    (R.id.download_help_text1)
    TextView downloadHelpTextView;

    @BindView
    (R.id.download_progress)
    TextView downloadProgressTextView;

    @BindView
    (R.id.download_progress_view)
    DownloadProgressView downloadProgressView;

    @BindViews
    ({R.id.download_current_file, R.id.download_progress, R.id.download_help_text1})
    List<TextView> gradientViews;

    @BindView
    (R.id.news_button)
    TextView newsButton;
    public float progress = -1.0f;

    @BindView
    (R.id.spin_kit)
    View spinKit;

    @OnClick
    public void clickNewsButton(View view) {
        ViewUtils.animateClick(new WebShopListener(this, 0), view);
    }

    /**
     * Every caller reaches this only after the storage check has passed, or on Android Q and
     * newer, where no check is made.
     */
    public final void startDownload() {
        ViewGroup viewGroup = getWindow().getDecorView().findViewById(android.R.id.content);
        new ContentViewHandler().handle(viewGroup, new DownloadMenuCallback(this));
    }

    /**
     * Left empty, so the back button does nothing and the user cannot leave this screen that way.
     */
    @Override 
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.launcher_download);
        ButterKnife.bind(this);
        // Each of the three views in gradientViews gets the same white gradient.
        for (TextView textView : this.gradientViews) {
            ViewUtils.applyGradient(textView, Color.WHITE, 1728053247);
        }

        // These views keep their layout space while hidden.
        this.downloadProgressView.setVisibility(View.INVISIBLE);
        this.currentFileTextView.setVisibility(View.INVISIBLE);
        this.downloadProgressTextView.setVisibility(View.INVISIBLE);
        this.backgroundVideo.setVisibility(View.INVISIBLE);
        this.downloadHelpTextView.setVisibility(View.VISIBLE);
        this.spinKit.setVisibility(View.VISIBLE);
        this.downloadHelpTextView.setText(R.string.la_checking_game_updates);
        // Created before the start checks, so it is set whichever lifecycle method ends up calling
        // startDownload.
        this.downloadController = new DownloadController(this);
        // Keeps the display from turning off for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With the preference true, the start runs here once per creation. With false, the
        // default, onCreate stops here and onResume does the start instead, so the two methods
        // never both start it.
        if (!PreferenceUtils.getBoolean("start_download_in_oncreate", false)) {
            return;
        }
        // Below Android Q the storage permission is needed first. Any result other than PERMISSION_GRANTED sends
        // the user to the permissions screen instead.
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
        AppState.getInstance().currentScreen = AppState.AppScreen.DOWNLOAD;
        // onResume runs on every return to this activity, such as coming back from the permissions
        // screen. With the preference false, the permission check and startDownload therefore
        // repeat on each resume.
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

    @Override
    public final void onStart() {
        super.onStart();
        // Called from onStart, so the background video is set up again each time the activity
        // becomes visible.
        ViewUtils.playBackgroundVideo(this, this.backgroundVideo, R.raw.fire_bg);
    }
}
