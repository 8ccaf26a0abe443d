/*
 * Shows an update prompt that the back key cannot dismiss; only the skip button closes it. The
 * help text embeds AppState.newVersionName. The news button opens the news page, the start-update
 * button the self-update, the support button support. It reports itself as PLEASE_UPDATE for analytics
 * on each resume.
 */
package com.telvinia.launcher.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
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

public class PleaseUpdateActivity extends BaseActivity {

    public static final int NO_FLAGS = 0;

    /**
     * Contains only updateHelpTextView, which is also bound on its own below. The list exists so
     * the gradient loop can cover it.
     */
    @BindViews({R.id.updateHelpTextView})
    List<TextView> whiteGradientViews;

    @BindView(R.id.updateHelpTextView)
    TextView updateHelpTextView;

    @BindView(R.id.newsButton)
    TextView newsButton;

    @OnClick({R.id.vkSupportButton})
    public void openVkSupport() {
        ViewUtils.openSupport(this);
    }

    @OnClick({R.id.skipUpdateButton})
    public void clickSkipUpdateButton(View view) {
        ViewUtils.handleClick(view0 -> {
            // Only the ACTION_UP event closes the screen, so a press alone does nothing.
            if (view0.getAction() != MotionEvent.ACTION_UP) return;
            finish();
        }, view);
    }

    @OnClick({R.id.newsButton})
    public void clickNewsButton(View view) {
        ViewUtils.handleClick(view0 -> {
            if (view0.getAction() != MotionEvent.ACTION_UP) return;
            new WebShopListener(this, 3).run(view0);
        }, view);
    }

    @OnClick({R.id.startUpdateButton})
    public void clickStartUpdateButton(View view) {
        ViewUtils.handleClick(view0 -> {
            if (view0.getAction() != MotionEvent.ACTION_UP) return;
            AppState.getInstance().openScreen(this, AppState.AppScreen.SELF_UPDATE, new Bundle(), false);
        }, view);
    }

    /**
     * Left empty on purpose, which leaves the skip button as the only way out.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_please_update_screen);
        ButterKnife.bind(this);
        for (TextView view : whiteGradientViews) {
            ViewUtils.applyTextGradient(view, Color.WHITE, 0x66FFFFFF);
        }
        // The version name is read from AppState when the screen is created. A later change to it
        // does not update this text.
        this.updateHelpTextView.setText(StringResources.format(R.string.la_upgrade_to_new_version2, AppState.newVersionName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState.getInstance()
                .currentScreen = AppState.AppScreen.PLEASE_UPDATE;
    }
}
