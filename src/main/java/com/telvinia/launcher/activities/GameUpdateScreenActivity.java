/*
 * Shows the game-under-update screen and, while it is in the foreground, runs UpdateCheckTask on a
 * Timer every 10 seconds. onResume starts the timer and onPause cancels it.
 */
package com.telvinia.launcher.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;
import ui.ViewUtils;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import state.AppState;

public class GameUpdateScreenActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public Timer updateTimer;

    @BindViews
    ({R.id.launcher_update_screen_header, R.id.launcher_update_screen_text})
    List<TextView> gradientViews;

    @OnClick
    public void clickApiReconnect(View view) {
        ViewUtils.handleClick(new ApiReconnectClickListener(this, 2), view);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ViewUtils.applyWindowSettings(this);
        super.onCreate(bundle);
        setContentView(R.layout.launcher_update_screen);
        ButterKnife.bind(this);

        for (TextView textView : this.gradientViews) {
            ViewUtils.applyGradient(textView, Color.WHITE, 1728053247);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A cancelled Timer cannot schedule again, so the field is cleared and onResume builds a
        // new one.
        if (this.updateTimer == null) {
            return;
        }
        this.updateTimer.cancel();
        this.updateTimer = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState.getInstance().currentScreen = AppState.AppScreen.GAME_IN_UPDATE_SCREEN;
        // The null check keeps at most one timer running for this activity.
        if (this.updateTimer != null) {
            return;
        }
        this.updateTimer = new Timer();
        // A delay of 0 runs the first check at once, and the period is 10 seconds, that is 10000
        // ms, on the Timer's own background thread.
        this.updateTimer.schedule(new UpdateCheckTask(this), 0, TimeUnit.SECONDS.toMillis(10L));
    }
}
