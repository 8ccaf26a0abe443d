/*
 * Asks for the storage write permission and, once it is granted, moves on either to the main
 * screen or back to the previous screen, as an intent extra chooses.
 */
package com.telvinia.launcher.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;
import ui.ViewUtils;

import java.util.List;

import strings.StringResources;
import state.AppState;

public class PermissionsMenuActivity extends BaseActivity {
	@BindViews
	({R.id.allow_permission_header, R.id.allow_permission_help})
	List<TextView> whiteGradientViews;
	@BindView
	(R.id.allow_permission_header)
	TextView allowPermissionHeader;
	@BindView
	(R.id.allow_permission_help)
	TextView allowPermissionHelp;

	public boolean returnToPreviousActivity = false;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		final Intent i = getIntent();
		if (i != null) {
			// The isReturnToPreviousActivity extra picks where a granted permission leads; without
			// an intent or the extra it stays false, and the main screen opens.
			returnToPreviousActivity = i.getBooleanExtra("isReturnToPreviousActivity", false);
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.launcher_permission);

		ButterKnife.bind(this);

		// Styling
		for (TextView whiteGradientView : whiteGradientViews) {
			ViewUtils.setTextGradient(whiteGradientView, Color.WHITE, 0x66FFFFFF);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		AppState.getInstance().currentScreen = AppState.AppScreen.PERMISSIONS;
	}

	@OnClick
	public void allowPermissionClick() {
		// The request is made only below Android 10 (Q); on newer versions a click here starts no
		// request, so no result callback follows.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			requestPermissions(new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			}, 200);
		}
	}

	@Override
	public final void onRequestPermissionsResult(final int requestCode,
	                                       final String[] permissions,
	                                       final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the first entry is checked, which matches the single permission requested. An empty
		// result array, as when the request is interrupted, counts as a refusal and shows the
		// failure message.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(
					this,
					R.string.la_permission_granted_successfully,
					Toast.LENGTH_SHORT).show();

			// With returnToPreviousActivity set, the screen goes through onBackPressed instead of
			// opening the main screen.
			if (!returnToPreviousActivity) {
				AppState.getInstance().openScreen(this, AppState.AppScreen.MAIN);
			} else {
				onBackPressed();
			}
		} else {
			ViewUtils.showMessage(this,
					StringResources.getString(R.string.la_failed_permission_download_game_files),
					false);
		}
	}
}
