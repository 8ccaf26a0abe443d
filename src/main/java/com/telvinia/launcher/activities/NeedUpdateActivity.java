/*
 * Shows the update-required screen: it binds views, tints labels and fills the help text with the
 * new version from Navigator. Back does nothing here. The news and update buttons pass their
 * actions to runAfterClickAnimation, and the support button opens support.
 */
package com.telvinia.launcher.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;
import ui.ViewUtils;

import java.util.List;

import state.AppState;
import strings.StringResources;

public class NeedUpdateActivity extends BaseActivity {

    public static final int defaultCode = 0;

    @BindViews
    ({R.id.news_button})
    List<TextView> whiteGradientViews;

    @BindView
    (R.id.please_update_help2)
    TextView updateHelpTextView;

    @BindView
    (R.id.news_button)
    TextView newsButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_need_update_screen);
        ButterKnife.bind(this);
        for (TextView textView : whiteGradientViews) {
            ViewUtils.applyGradient(textView, Color.WHITE, 0x66FFFFFF);
        }
        String versionName = AppState.versionName;
        // Navigator.newVersion fills the la_upgrade_to_new_version format string.
        updateHelpTextView.setText(StringResources.format(R.string.la_upgrade_to_new_version, AppState.newVersion));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on every resume so Navigator tracks this screen as current.
        AppState.getInstance().currentScreen = AppState.AppScreen.NEED_UPDATE;
    }

    @OnClick
    public void openVkSupport() {
        ViewUtils.openSupport(this);
    }

    /**
     * No super call, so Back never closes this screen.
     */
    @Override
    public final void onBackPressed() {

    }

    @OnClick
    public void clickNewsButton(View v) {
        ViewUtils.handleClick(new NeedUpdateNewsAction(this, 3), v);
    }

    @OnClick
    public void clickStartUpdateButton(View v) {
        ViewUtils.handleClick(new UpdateClickAction(this, 3), v);
    }

}
