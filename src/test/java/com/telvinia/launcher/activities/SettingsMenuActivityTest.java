/*
 * Robolectric checks of the settings screen, run against a game server that open starts for each
 * test through LauncherScreens.startLauncher and that stop closes. Before the activity is built,
 * the shared SessionManager account gets a user name and a linked VK flag, because the screen
 * reads them when it is set up. Each test then taps views with LauncherScreens.tap and reads what
 * the screen did. Results come from three places: view visibility, values stored in the
 * PreferencesHelper singleton, and activities queued on the application shadow or reported by
 * LauncherScreens.started.
 */
package com.telvinia.launcher.activities;

import static com.telvinia.launcher.activities.LauncherScreens.started;
import static com.telvinia.launcher.activities.LauncherScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.telvinia.launcher.InitMenuActivity;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.telvinia.launcher.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;
import state.AppState;
import testing.Wait;

/**
 * Views are laid out and drawn with native graphics at a 640 by 360 dp landscape configuration, so
 * visibility checks run against that layout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class SettingsMenuActivityTest {
    /**
     * Kept per test so stop can close the same server that startLauncher returned.
     */
    private GameServer server;
    private SettingsMenuActivity settings;

    @Before
    public void open() throws Exception {
        server = LauncherScreens.startLauncher();
        // The account must be filled before buildActivity, because the button visibility checked
        // in the first test is decided during setup.
        SessionManager.AccountInfo account = SessionManager.getInstance().accountInfo;
        account.userName = "Tester";
        account.vkStatus = true;
        // setup() runs the activity through create, start and resume, so every view looked up
        // below already exists and has its listeners.
        settings = Robolectric.buildActivity(SettingsMenuActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    /**
     * Returns VISIBLE, INVISIBLE or GONE for a view of the settings screen; an id missing from the
     * current layout makes findViewById return null and the call throw.
     */
    private int visibility(int id) {
        return settings.findViewById(id).getVisibility();
    }

    @Test
    public void theTabsShowTheirPagesAndTheSwitchesAreKept() {
        // With vkStatus set in open, the connected VK button shows and the link button is gone,
        // while the Google link button stays visible.
        assertEquals(View.VISIBLE, visibility(R.id.button_vk_connected));
        assertEquals(View.GONE, visibility(R.id.button_vk));
        assertEquals(View.VISIBLE, visibility(R.id.button_google));

        // Selecting the common tab marks that tab selected, shows the common column and hides the
        // social row.
        tap(settings, R.id.menu_common_tab);
        assertTrue(settings.findViewById(R.id.menu_common_tab).isSelected());
        assertEquals(View.VISIBLE, visibility(R.id.settings_common_column));
        assertEquals(View.GONE, visibility(R.id.settings_social_row));
        assertEquals("Version 49.51-grand-49.51-googlePlay", ((TextView) settings.findViewById(R.id.game_version_info)).getText().toString());
        ((SwitchCompat) settings.findViewById(R.id.show_fps_switch)).setChecked(true);
        // Checking the switch writes the preference at once, with no save step, under
        // SettingsMenuActivity.KEY_SHOW_FPS.
        assertTrue(PreferencesHelper.getInstance().getBoolean(SettingsMenuActivity.KEY_SHOW_FPS));

        tap(settings, R.id.menu_graphics_tab);
        TextView preset = settings.findViewById(R.id.settings_item);
        assertEquals("Graphics preset: Medium", preset.getText().toString());
        // The preset line is clickable: it queues SelectGraphicsPresetActivity with the
        // notStartGame extra set to true.
        preset.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectGraphicsPresetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("notStartGame", false));

        tap(settings, R.id.settings_back_button);
        assertEquals(MainMenuActivity.class.getName(), started());
    }

    @Test
    public void linkingANetworkIsASignInThatUpdatesTheAccount() {
        // Linking Google starts the same activity class that AppState maps to GOOGLE_AUTH, with
        // type "update" rather than a fresh sign-in.
        tap(settings, R.id.button_google);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppState.AppScreen.GOOGLE_AUTH.activityClass, next.getComponent().getClassName());
        assertEquals("update", next.getStringExtra("type"));
    }

    @Test
    public void theAccountIsDeletedOnlyAfterItsLoginIsTyped() throws Exception {
        // A token is stored first so the test can show it survives a wrong login and is removed by
        // a right one.
        SessionManager.getInstance().setSessionToken("token");
        tap(settings, R.id.la_delete_account);
        assertEquals(View.VISIBLE, visibility(R.id.launcher_delete_account_dialog));

        ((EditText) settings.findViewById(R.id.deleteInput)).setText("someone");
        tap(settings, R.id.delete_account_agree_button);
        assertEquals("The login does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("token", PreferencesHelper.getInstance().getString("sessionToken"));

        ((EditText) settings.findViewById(R.id.deleteInput)).setText("Tester");
        tap(settings, R.id.delete_account_agree_button);
        // The deletion finishes only after the server answers, so the check polls until the token
        // is cleared instead of asserting right away.
        Wait.until(() -> PreferencesHelper.getInstance().getString("sessionToken") == null);
        assertNull(PreferencesHelper.getInstance().getString("sessionToken"));
        assertEquals(InitMenuActivity.class.getName(), started());

        // Cancel hides the confirmation dialog again.
        tap(settings, R.id.delete_account_cancel_button);
        assertFalse(visibility(R.id.launcher_delete_account_dialog) == View.VISIBLE);
    }
}
