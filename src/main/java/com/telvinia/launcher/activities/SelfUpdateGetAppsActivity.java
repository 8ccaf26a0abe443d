/*
 * On creation, sends the user to an external app page through an ACTION_VIEW intent. If starting
 * that intent throws, it shows a toast and returns to the INIT screen. On resume it marks itself
 * as the current screen and shows the current and new version names, and a support button hands
 * off to ViewUtils.
 */
package com.telvinia.launcher.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import state.AppState;
import strings.StringResources;
import toast.ToastHelper;

public class SelfUpdateGetAppsActivity extends BaseActivity {
	public static final int DEFAULT_CODE = 0;

	@BindView(R.id.self_update_version_info)
	TextView versionInfoTextView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.launcher_self_update_google_play);
		ButterKnife.bind(this);
		// startActivity throws when nothing can handle the intent. The catch takes any Exception
		// and falls back to the INIT screen.
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("https://global.app.mi.com/details?lo=RU&id=com.telvinia.launcher&la=ru"));
			startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();
			Typeface typeface = ToastHelper.typeface;
			ToastHelper.makeText(this, getString(R.string.la_get_apps_error_not_installed), Toast.LENGTH_LONG).show();
			AppState.getInstance().openScreen(GrandMobileApp.getInstance().currentActivity, AppState.AppScreen.INIT);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 200 is handled, and RESULT_OK does nothing. A cancel shows one
		// message; any other result code is formatted into an error message.
		if (requestCode == 200) {
			if (resultCode != Activity.RESULT_OK) {
				if (resultCode == Activity.RESULT_CANCELED) {
					// обновление было отменено пользователем
					ViewUtils.showMessage(SelfUpdateGetAppsActivity.this, StringResources.getString(R.string.la_google_play_update_cancel), false);
					return;
				} else {
					// ошибка
					ViewUtils.showMessage(SelfUpdateGetAppsActivity.this, StringResources.format(R.string.la_google_play_update_error2, resultCode), false);
				}
			}
		}
	}


	@Override
	public final void onResume() {
		super.onResume();

		// Set on every resume, so returning here restores this as AppState's current screen.
		AppState.getInstance().currentScreen = AppState.AppScreen.SELF_UPDATE;

		// The current version is a fixed literal, while the new one comes from
		// AppState.newVersionName.
		String yourCurrentVersion = "47.84-grand-47.84-getApps";
		String newVerVersion = AppState.newVersionName;
		versionInfoTextView.setText(StringResources.format(R.string.la_current_and_new_version, yourCurrentVersion, newVerVersion));
	}

	@OnClick(R.id.vk_support_button)
	public void openVkSupport() {
		ViewUtils.openVkSupport(this);
	}
}
