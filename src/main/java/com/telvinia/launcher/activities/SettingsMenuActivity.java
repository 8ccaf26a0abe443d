package com.telvinia.launcher.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import butterknife.ButterKnife;

import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.api.AccountDeleteRequest;
import com.telvinia.launcher.utils.GraphicsPreset;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.telvinia.launcher.utils.SessionManager;
import com.telvinia.launcher.views.LauncherCustomButton;

import services.ServiceLocator;
import state.AppState;
import toast.ToastHelper;
import ui.ViewUtils;

/**
 * The launcher's settings. Tabs: the account (link VK, Discord or Google to it; delete it after
 * typing its login), the graphics (the preset, chosen on the graphics screen), the sound, the gifts
 * (on the account screen) and the common settings (full screen, the FPS counter, the files check,
 * the version; in a debuggable build also the beta client, test API and download screen switches).
 * The switches are kept in the launcher's preferences under the keys below. Back returns to the
 * main menu.
 */
public class SettingsMenuActivity extends BaseActivity {
    public static final String KEY_FULLSCREEN = "fullscreen";
    public static final String KEY_SHOW_FPS = "show_fps";
    public static final String KEY_VERSION_TYPE = "version_type_beta";
    public static final String KEY_TEST_API = "test_api";
    public static final String KEY_DOWNLOAD_TYPE = "download_with_mini_game";

    VideoView backgroundVideo;
    AppCompatImageView vkButton;
    AppCompatImageView discordButton;
    AppCompatImageView googleButton;
    TextView vkButtonConnected;
    TextView discordButtonConnected;
    TextView googleButtonConnected;
    TextView menuAccountTab;
    TextView menuGraphicsTab;
    TextView menuSoundTab;
    TextView menuGiftsTab;
    TextView menuGameTab;
    TextView menuCommonTab;
    ScrollView gameSettingsScroll;
    ScrollView graphicsSettingsScroll;
    ScrollView soundSettingsScroll;
    LinearLayout soundSettings;
    LinearLayout graphicsSettings;
    LinearLayout gameSettings;
    Group menuAccountGroup;
    Group menuCommonGroup;
    SwitchCompat fullscreenSettingsSwitch;
    SwitchCompat showFpsSwitch;
    SwitchCompat versionTypeSettingsSwitch;
    SwitchCompat testApiTypeSettingsSwitch;
    SwitchCompat downloadMenuTypeSettingsSwitch;
    TextView gameVersionInfo;
    LinearLayout versionTypeSettingsLayout;
    LinearLayout testApiTypeSettingsLayout;
    LinearLayout downloadTypeSettingsLayout;
    View deleteAccountDialog;
    AppCompatEditText deleteInput;
    LauncherCustomButton deleteAgreeButton;
    View viewBlock;
    TextView[] whiteGradientViews;

    /** The graphics tab's row: the chosen preset; a tap opens the graphics screen. */
    public TextView graphicsPresetRow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_settings);
        ButterKnife.bind(this);
        for (TextView textView : whiteGradientViews) {
            ViewUtils.applyGradient(textView, Color.WHITE, 0x66FFFFFF);
        }
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        fullscreenSettingsSwitch.setChecked(prefs.preferences.getBoolean(KEY_FULLSCREEN, true));
        showFpsSwitch.setChecked(prefs.getBoolean(KEY_SHOW_FPS));
        versionTypeSettingsSwitch.setChecked(prefs.getBoolean(KEY_VERSION_TYPE));
        testApiTypeSettingsSwitch.setChecked(prefs.getBoolean(KEY_TEST_API));
        downloadMenuTypeSettingsSwitch.setChecked(prefs.getBoolean(KEY_DOWNLOAD_TYPE));
        // The test switches are for the developers' builds only.
        int testVisibility = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? View.VISIBLE : View.GONE;
        versionTypeSettingsLayout.setVisibility(testVisibility);
        testApiTypeSettingsLayout.setVisibility(testVisibility);
        downloadTypeSettingsLayout.setVisibility(testVisibility);
        gameVersionInfo.setText(getString(R.string.la_settings_version, versionName()));

        graphicsPresetRow = (TextView) ViewUtils.inflate(R.layout.launcher_settings_item, this);
        graphicsPresetRow.setOnClickListener(v -> openGraphicsPresets());
        graphicsSettings.addView(graphicsPresetRow);

        // The launcher has no game settings of its own (they are in the game's pause menu).
        menuGameTab.setVisibility(View.GONE);
        deleteAccountDialog.setVisibility(View.GONE);
        viewBlock.setVisibility(View.GONE);
        clickMenuAccountTab();
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewUtils.playBackgroundVideo(this, backgroundVideo, R.raw.fire_bg);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.getInstance().currentScreen = AppState.AppScreen.SETTINGS;
        showLinkedAccounts();
        int preset = PreferencesHelper.getInstance().preferences.getInt("graphics_preset", -1);
        graphicsPresetRow.setText(getString(R.string.la_settings_graphics_preset,
                getString(presetName(preset == -1 ? GraphicsPreset.MEDIUM : GraphicsPreset.values()[preset]))));
    }

    /** Back returns to the main menu (which closed when the settings opened). */
    @Override
    public void onBackPressed() {
        AppState.getInstance().openScreen(this, AppState.AppScreen.MAIN);
    }

    public void clickBackButton(View view) {
        onBackPressed();
    }

    /** A linked network shows as connected, one not yet linked offers its button. */
    public final void showLinkedAccounts() {
        SessionManager.AccountInfo account = SessionManager.getInstance().accountInfo;
        showLinked(vkButton, vkButtonConnected, account.vkStatus);
        showLinked(discordButton, discordButtonConnected, account.discordStatus);
        showLinked(googleButton, googleButtonConnected, account.googleStatus);
    }

    private static void showLinked(View button, View connected, boolean linked) {
        button.setVisibility(linked ? View.GONE : View.VISIBLE);
        connected.setVisibility(linked ? View.VISIBLE : View.GONE);
    }

    // ---- tabs ----

    public void clickMenuAccountTab() {
        selectTab(menuAccountTab, menuAccountGroup);
    }

    public void clickMenuGraphicsTab() {
        selectTab(menuGraphicsTab, graphicsSettingsScroll);
    }

    public void clickMenuSoundTab() {
        selectTab(menuSoundTab, soundSettingsScroll);
    }

    public void clickMenuCommonTab() {
        selectTab(menuCommonTab, menuCommonGroup);
    }

    /** The gifts for invited players are on the account screen. */
    public void clickMenuGiftsTab(View view) {
        AppState.getInstance().openScreen(this, AppState.AppScreen.ACCOUNT);
    }

    /** Marks the tab and shows its page alone. */
    private void selectTab(TextView tab, View page) {
        for (TextView t : new TextView[]{menuAccountTab, menuGraphicsTab, menuSoundTab, menuGiftsTab, menuCommonTab}) {
            t.setSelected(t == tab);
        }
        for (View p : new View[]{menuAccountGroup, graphicsSettingsScroll, soundSettingsScroll, gameSettingsScroll, menuCommonGroup}) {
            p.setVisibility(p == page ? View.VISIBLE : View.GONE);
        }
    }

    /** The graphics screen in its closable form: choosing there does not start the game. */
    public final void openGraphicsPresets() {
        Bundle extras = new Bundle();
        extras.putBoolean("notStartGame", true);
        AppState.getInstance().openScreen(this, AppState.AppScreen.SELECT_GRAPHICS_PRESET, extras, false);
    }

    private static int presetName(GraphicsPreset preset) {
        switch (preset) {
            case LOW:
                return R.string.la_graphics_preset_low;
            case HIGH:
                return R.string.la_graphics_preset_high;
            default:
                return R.string.la_graphics_preset_medium;
        }
    }

    // ---- linking a network to the account ----

    public void clickVkLoginButton(View view) {
        link(AppState.AppScreen.VK_AUTH);
    }

    public void clickDiscordLoginButton(View view) {
        link(AppState.AppScreen.DISCORD_AUTH);
    }

    public void clickGoogleLoginButton(View view) {
        link(AppState.AppScreen.GOOGLE_AUTH);
    }

    /** The network's sign-in, as an update of this account: it comes back to the settings. */
    private void link(AppState.AppScreen auth) {
        Bundle extras = new Bundle();
        extras.putString("type", "update");
        AppState.getInstance().openScreen(this, auth, extras, true);
    }

    // ---- switches ----

    public void fullscreenSwitch(boolean checked) {
        PreferencesHelper.getInstance().setBoolean(KEY_FULLSCREEN, checked);
        if (checked) {
            ViewUtils.applyActivityStyle(this);
        }
    }

    public void checkFpsSwitch(boolean checked) {
        PreferencesHelper.getInstance().setBoolean(KEY_SHOW_FPS, checked);
    }

    public void versionTypeSwitch(boolean checked, SwitchCompat switchView) {
        PreferencesHelper.getInstance().setBoolean(KEY_VERSION_TYPE, checked);
    }

    public void testApiTypeSwitch(boolean checked, SwitchCompat switchView) {
        PreferencesHelper.getInstance().setBoolean(KEY_TEST_API, checked);
    }

    public void downloadTypeSwitch(boolean checked, SwitchCompat switchView) {
        PreferencesHelper.getInstance().setBoolean(KEY_DOWNLOAD_TYPE, checked);
    }

    /** The game files are checked again on the download screen. */
    public void clickRecheckingFilesButton(View view) {
        AppState.getInstance().openScreen(this, AppState.AppScreen.DOWNLOAD);
    }

    // ---- deleting the account ----

    public void clickOpenDeleteAccountDialog() {
        deleteInput.setText("");
        deleteAccountDialog.setVisibility(View.VISIBLE);
        viewBlock.setVisibility(View.VISIBLE);
    }

    public void clickDeleteAccountCancelButton() {
        deleteAccountDialog.setVisibility(View.GONE);
        viewBlock.setVisibility(View.GONE);
    }

    /**
     * The account is deleted only when its login is typed as confirmation; the game server then
     * deletes it, the session ends and the launcher starts over (with sign-in).
     */
    public void clickDeleteAccountAgreeButton(View view) {
        String typed = deleteInput.getText() == null ? "" : deleteInput.getText().toString().trim();
        String login = SessionManager.getInstance().accountInfo.userName;
        if (!typed.equals(login)) {
            ToastHelper.makeText(this, R.string.la_settings_delete_wrong_login, Toast.LENGTH_SHORT).show();
            return;
        }
        AccountDeleteRequest request = ServiceLocator.get(AccountDeleteRequest.class);
        request.listener = (code, message) -> runOnUiThread(() ->
                ToastHelper.makeText(this, R.string.la_settings_delete_failed, Toast.LENGTH_SHORT).show());
        request.execute(response -> runOnUiThread(() -> {
            SessionManager.getInstance().setSessionToken(null);
            AppState.getInstance().openScreen(this, AppState.AppScreen.INIT);
        }), new Pair<>("login", login));
    }

    private String versionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
