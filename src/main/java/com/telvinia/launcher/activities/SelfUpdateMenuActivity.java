/*
 * Downloads and installs a newer launcher package outside the store. On resume below Android 10,
 * it first sends the user to the permissions screen if storage writing isn't granted. Otherwise,
 * once per activity instance, it shows the versions. It then either installs a file already
 * present whose hash matches the expected one, or builds a download task from the direct or server
 * URL and starts it with progress and completion listeners. installDownloadedUpdate hands the file
 * to the system package installer and closes this screen, or logs the failure and shows an error
 * dialog.
 */
package com.telvinia.launcher.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gekas.grandlauncher.utils.NativeLauncherHelper;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;
import ui.ViewUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import androidx.core.content.ContextCompat;
import download.DownloadTask;
import downloads.DownloadTaskBuilder;
import strings.StringResources;
import selfupdate.UpdateDownloadListener;
import state.AppState;
import strings.StringBuilders;

public class SelfUpdateMenuActivity extends BaseActivity {

	public static final int DEFAULT_INT = 0;

	TextView    versionInfoTextView;
	ProgressBar downloadProgressBar;

	/**
	 * Guards the one-time work in onResume, so returning from another screen or dialog doesn't
	 * show the versions or start a download again.
	 */
	public boolean versionInfoShown = false;
	public boolean installRequested = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_self_update);
		ButterKnife.bind(this);
	}

	@Override
	public final void onBackPressed() {
		//Ничего не делаем
	}

	@SuppressLint ("SetTextI18n")
	@Override
	public final void onResume() {
		super.onResume();
		AppState.getInstance().currentScreen = AppState.AppScreen.SELF_UPDATE;

		// Below API 29, writing external storage needs the runtime permission; the bundle asks the
		// permissions screen to return here, and the early return leaves versionInfoShown false so
		// the work runs on the next resume.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				Bundle fromSelfUpdate = new Bundle();
				fromSelfUpdate.putBoolean("isReturnToPreviousActivity", true);
				AppState.getInstance().openScreen(this, AppState.AppScreen.PERMISSIONS, fromSelfUpdate, false);
				return;
			}
		}

		if (!versionInfoShown) {
			String versionInfoText = StringResources.format(R.string.la_current_and_new_version, "49.51-grand-49.51-googlePlay", AppState.newVersion);
			versionInfoTextView.setText(versionInfoText);
			versionInfoShown = true;

			@SuppressWarnings ("deprecation")
			String updatesFolder = getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();
			String apkFileFullPath = StringBuilders.concat(updatesFolder, "/").append(AppState.apkFileName).toString();
			// an already downloaded and verified update is installed right away
			if (new File(apkFileFullPath).exists() && NativeLauncherHelper.getFileHash(apkFileFullPath) == AppState.apkFileHash) {
				Analytics.logEvent("end_downloading_client_update", new HashMap<String, Object>()
				{{
					put("version", "49.51-grand-49.51-googlePlay");
				}});

				installDownloadedUpdate();
			} else {
				String downloadUrl;
				// Whichever base URL the flag selects must be non-null, or the app goes back to
				// the init screen; with file name X, the direct base gives base/X and the server
				// base gives base/android/X.
				if (AppState.useDirectUpdateUrl) {
					if (AppState.directUpdateUrl == null) {
						AppState.getInstance().openScreen(this, AppState.AppScreen.INIT, new Bundle(), true);
						return;
					}
				} else if (AppState.serverUrl == null) {
					AppState.getInstance().openScreen(this, AppState.AppScreen.INIT, new Bundle(), true);
					return;
				}
				if (AppState.useDirectUpdateUrl) {
					downloadUrl = AppState.directUpdateUrl + '/' + AppState.apkFileName;
				} else {
					downloadUrl = AppState.serverUrl + "/android" + '/' + AppState.apkFileName;
				}

				DownloadTaskBuilder requestBuilder = new DownloadTaskBuilder();
				requestBuilder.url = downloadUrl;
				requestBuilder.dirPath = updatesFolder;
				requestBuilder.fileName = AppState.apkFileName;
				DownloadTask updateTask = requestBuilder.build();
				Analytics.logEvent("start_downloading_client_update", new HashMap<String, Object>()
				{{
					put("version", "49.51-grand-49.51-googlePlay");
				}});
				// The progress listener is attached before start, so it is in place from the first
				// update.
				updateTask.onProgressListener = new UpdateProgressListener(this, updateTask);
				updateTask.start(new UpdateDownloadListener(this));
			}
		}
	}

	public final void installDownloadedUpdate() {
		Analytics.logEvent("end_downloading_client_update", new HashMap<String, Object>()
		{{
			put("version", "49.51-grand-49.51-googlePlay");
		}});

		try {
			@SuppressWarnings ("deprecation")
			String updatesFolder = getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();
			File apkFile = new File(updatesFolder + "/" + AppState.apkFileName);
			Context appContext = getApplicationContext();
			// Fails fast with a NullPointerException, which the catch below turns into the error
			// path.
			Objects.requireNonNull(appContext);
			Uri apkFileUri = FileProvider.getUriForFile(appContext, "com.telvinia.launcher.provider", apkFile);
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			// The grant-read flag lets the installer open the content URI, and NEW_TASK starts it
			// in its own task.
			installIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
			installIntent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
			installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(installIntent);
			// finish runs only after startActivity has returned without throwing.
			finish();
		} catch (Exception e) {
			e.printStackTrace();

			Analytics.logEvent("error_client_update", new HashMap<String, Object>()
			{{
				put("reason", "install");
				put("version", "49.51-grand-49.51-googlePlay");
			}});
			// Reporting is wrapped in its own try, so a failure while logging still reaches the
			// error dialog below.
			try {
				String errorMessage = e.toString();
				if (errorMessage == null) {
					errorMessage = "UNKNOWN ERROR!";
				}
				Analytics.setCustomKey(errorMessage, "errorMessage");
				Analytics.logException("Client updater", e, false);
			} catch (Exception ne) {
				ne.printStackTrace();
			}
			ViewUtils.showMessageDialog(
					this,
					StringResources.getString(R.string.la_launcher_installation_error) + ":\n" + e,
					true
			);
		}
	}

	@OnClick
	public void openVkSupport() {
		ViewUtils.openVkSupport(this);
	}
}
