/*
 * Shows an API error screen that retries on a timer while it is visible. onResume starts a
 * java.util.Timer that runs ReconnectTimerTask at once and then every 10 seconds, onPause cancels
 * it, and a tap on the click area hands off to ApiReconnectClickListener.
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

public class ApiErrorActivity extends BaseActivity {

	@BindViews({R.id.apiErrorView_reconnect_text, R.id.apiErrorView_text}) List<TextView> gradientViews;

	public static final int DEFAULT_VALUE = 0;
	/**
	 * Non-null only between onResume and onPause; the null check in onResume keeps a second timer
	 * from starting.
	 */
	public Timer reconnectTimer;

	@OnClick(R.id.apiErrorView_clickArea)
	public void clickApiReconnect(View view) {
		ViewUtils.bindClick(new ApiReconnectClickListener(this, DEFAULT_VALUE), view);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		ViewUtils.applyActivityStyle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_api_error);
		ButterKnife.bind(this);
		for (final TextView gradientView : gradientViews) {
			ViewUtils.setGradient(gradientView, Color.WHITE, 0x66FFFFFF);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		AppState.getInstance().currentScreen = AppState.AppScreen.API_ERROR;
		if (reconnectTimer != null) {
			return;
		}
		this.reconnectTimer = new Timer();
		this.reconnectTimer.schedule(new ReconnectTimerTask(this), 0, TimeUnit.SECONDS.toMillis(10));
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (reconnectTimer == null) {
			return;
		}
		// A cancelled Timer cannot schedule tasks again, so the field is cleared and the next
		// onResume creates a new one.
		this.reconnectTimer.cancel();
		this.reconnectTimer = null;
	}
}
