/*
 * Robolectric tests of the permissions screen. Each test opens it through open, which builds the
 * activity with the return-to-previous extra and then clears the activities the app starts on its
 * own. The screen is then driven either by a click on the allow button or by calling
 * onRequestPermissionsResult directly with request code 200. The first test lowers
 * Build.VERSION.SDK_INT to Android 9 only while it opens and clicks, and a finally block restores
 * it so later tests see the real level. Screens.rearmClicks runs before each test so the allow
 * button's first click is not dropped.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.telvinia.launcher.GrandMobileApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionsMenuActivityTest {
    /**
     * The one permission the allow button is expected to request below Android 10; it is also
     * passed back as the permission list of each simulated result.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One grant matching STORAGE's single entry; a refusal is simulated with an empty result array
     * instead.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};

    @org.junit.Before
    public void clicksOn() throws Exception {
        Screens.rearmClicks();
    }

    /**
     * returnToPrevious becomes the isReturnToPreviousActivity extra. With true, a grant is
     * expected to finish the screen without starting another; with false, it is expected to start
     * the main menu.
     */
    private static PermissionsMenuActivity open(boolean returnToPrevious) {
        Intent intent = new Intent(GrandMobileApp.getInstance(), PermissionsMenuActivity.class)
                .putExtra("isReturnToPreviousActivity", returnToPrevious);
        PermissionsMenuActivity screen = Robolectric.buildActivity(PermissionsMenuActivity.class, intent).setup().get();
        // the first screen of a process makes the app open its first screen: not this test's subject
        shadowOf(GrandMobileApp.getInstance()).clearNextStartedActivities();
        return screen;
    }

    @Test
    public void allowAsksForStorageBelowAndroid10AndAGrantOpensTheMainMenu() {
        // Saved first so the finally block can restore the real level even when an assertion
        // inside the try fails.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        PermissionsMenuActivity screen;
        try {
            screen = open(false);
            screen.findViewById(com.telvinia.launcher.R.id.login_allow_button).performClick();
            // Runs the work the click posted, so the permission request has been made before it is
            // read back.
            shadowOf(Looper.getMainLooper()).idle();
            assertArrayEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Outside the try, so the result is handled with the real SDK level already restored.
        screen.onRequestPermissionsResult(200, STORAGE, GRANTED);
        assertEquals("Access granted", ShadowToast.getTextOfLatestToast());
        assertEquals(MainMenuScreen.NAME, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGrantForAnotherScreenGoesBackAndARefusalIsExplained() {
        PermissionsMenuActivity back = open(true);
        back.onRequestPermissionsResult(200, STORAGE, GRANTED);
        assertNull("no new screen", shadowOf(back).getNextStartedActivity());
        assertTrue(back.isFinishing());

        PermissionsMenuActivity refused = open(false);
        // An empty grant array counts as a refusal: the screen is expected to explain it in a
        // dialog and stay open rather than finish.
        refused.onRequestPermissionsResult(200, STORAGE, new int[0]);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Without storage access the game files cannot be downloaded.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(!refused.isFinishing());
    }

    /** The main menu's activity (another part's screen). */
    static final class MainMenuScreen {
        /**
         * A fully qualified name compared with the started intent's component, so the test needs
         * no reference to that class.
         */
        static final String NAME = "com.telvinia.launcher.activities.MainMenuActivity";
    }
}
