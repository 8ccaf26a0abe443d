/*
 * Shows the store-update screen: back navigation is blocked, and on each resume it displays the
 * current and new versions and asks the platform update manager for update info. That result goes
 * to a success listener built with this activity and the manager. onActivityResult handles the
 * outcome for request code 200: success needs no action here, while a cancel or any other code
 * shows a message dialog.
 */
package com.telvinia.launcher.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.applovin.impl.ImmediateUpdateStarter;
import com.telvinia.launcher.R;
import ui.ViewUtils;

import components.LazyComponent;
import contexts.ContextHolder;
import providers.ManagerProvider;
import strings.StringResources;
import state.AppState;
import updatecheck.UpdateManager;
import updatecheck.UpdateManagerFactory;

public class SelfUpdateGooglePlayActivity extends BaseActivity {

	public static final int DEFAULT_INT = 0;

	TextView    versionInfoTextView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_self_update_google_play);
		ButterKnife.bind(this);
	}

	@Override
	public final void onBackPressed() {
		//Ничего не делаем
	}

	@Override
	public final void onResume() {
		super.onResume();
		AppState.getInstance().currentScreen = AppState.AppScreen.SELF_UPDATE;

		String versionInfoText = StringResources.format(R.string.la_current_and_new_version, "49.51-grand-49.51-googlePlay", AppState.newVersion);

		versionInfoTextView.setText(versionInfoText);

		// lazily create the shared update component
		LazyComponent component;
		// The null check and the assignment run under the UpdateManagerFactory class lock, so two
		// resumes can't create two components; the application context is preferred, with this
		// activity used when it is null.
		synchronized (UpdateManagerFactory.class) {
			if (UpdateManagerFactory.component == null) {
				Context applicationContext = getApplicationContext();
				ContextHolder contextHolder = new ContextHolder(applicationContext == null ? (Object) this : (Object) applicationContext);
				UpdateManagerFactory.component = new LazyComponent(contextHolder);
			}
			component = UpdateManagerFactory.component;
		}
		// The same shared component is reused on later resumes, so each resume queries update info
		// again through one manager.
		UpdateManager appUpdateManager = (UpdateManager) ((ManagerProvider) component.provider).get();
		appUpdateManager.getUpdateInfo().addOnSuccessListener(new ImmediateUpdateStarter(this, appUpdateManager));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, @SuppressWarnings("NullableProblems") Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes are ignored here; RESULT_CANCELED gets its own message, and any
		// other non-OK code is shown with its numeric value.
		if (requestCode == 200) {
			if (resultCode == Activity.RESULT_OK) {
				//Google Play обновит игровой клиент
			} else {
				if (resultCode == Activity.RESULT_CANCELED) {
					String googleCancelText = StringResources.getString(R.string.la_google_play_update_cancel);
					ViewUtils.showMessageDialog(this, googleCancelText, false);
				} else {
					@SuppressWarnings("DataFlowIssue")
					String errorMessage1 = StringResources.format(R.string.la_google_play_update_error2, resultCode);
					ViewUtils.showMessageDialog(this,errorMessage1, false);
				}
			}
		}
	}

	@OnClick
	public void openVkSupport() {
		ViewUtils.openVkSupport(this);
	}
}
