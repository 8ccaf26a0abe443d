/*
 * Builds the sign-in screen. onCreate picks one of two layouts from the "show_new_auth_menu"
 * preference, binds the views and fills the recommendation text from an HTML string. Each sign-in
 * button passes the tapped view to ViewUtils, along with a click object that holds this activity
 * and a small integer. onResume records AUTH as the current screen, and onStart replays the
 * background video whenever the activity becomes visible.
 */
package com.telvinia.launcher.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import auth.GoogleLoginClick;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.PreferenceUtils;
import ui.ViewUtils;

import strings.StringResources;
import state.AppState;
import state.AppState.AppScreen;

public class AuthMenuActivity extends BaseActivity {
    /**
     * Used as the Html.fromHtml flags; 0 is the value of Html.FROM_HTML_MODE_LEGACY.
     */
    public static final int defaultValue = 0;

    @BindView
    (R.id.background_video)
    VideoView backgroundVideo;

    @BindView
    (R.id.button_twitter)
    AppCompatImageView authTwitterButton;

    @BindView
    (R.id.launcher_auth_left_text)
    TextView autoLeftTextView;

    @OnClick
    public void clickDiscordButton(View v) {
        ViewUtils.clickAnimated(new CloseVkPayCheckListener(this, 1), v);
    }

    @OnClick
    public void clickGoogleButton(View v) {
        ViewUtils.clickAnimated(new GoogleLoginClick(this, 2), v);
    }

    @OnClick
    public void clickGuestButton(View v) {
        ViewUtils.handleClick(new AuthMethodClick(this, 2), v);
    }

    @OnClick
    public void clickTwitterButton(View v) {
        ViewUtils.handleClick(new AuthMethodClick(this, 1), v);
    }

    @OnClick
    public void clickVkButton(View v) {
        ViewUtils.clickAnimated(new VkLoginClick(this, 0), v);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing preference reads as false, so the older launcher_auth layout is the default.
        boolean show_new_auth_menu = PreferenceUtils.getBoolean("show_new_auth_menu", false);

        if (show_new_auth_menu) {
            setContentView(R.layout.launcher_auth_new);
        } else {
            setContentView(R.layout.launcher_auth);
        }
        // Must follow setContentView, because binding looks up the annotated ids in the layout
        // just set; binding earlier would leave the fields null.
        ButterKnife.bind(this);

        autoLeftTextView.setText(Html.fromHtml(StringResources.getString(R.string.la_recommended_auth), defaultValue));

        // Only the new layout hides the Twitter button; the old layout shows it as laid out.
        if (show_new_auth_menu) {
            authTwitterButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        AppState.getInstance().currentScreen = AppScreen.AUTH;
    }

    @Override
    public final void onStart() {
        super.onStart();

        ViewUtils.playBackgroundVideo(this, backgroundVideo, R.raw.fire_bg);
    }

}
