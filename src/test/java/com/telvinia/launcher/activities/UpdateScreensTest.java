/*
 * Robolectric checks of the launcher's update screens, which read their version, package name,
 * checksum and download address from static AppState fields. Before each test, those fields are
 * reset to a 50.0 release of APK with checksum 0 and no server address, and FileProvider's
 * per-process cache is emptied. Some tests drive a scripted Screens session with text steps and
 * read what it printed. Others build an activity directly and pump the main looper in short slices
 * while a background download runs, then drain the started-activity queue to find the intent that
 * hands the package to the installer or opens a store page.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.gekas.grandlauncher.utils.NativeLauncherHelper;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.InitMenuActivity;
import com.telvinia.launcher.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import server.GameServer;
import state.AppState;
import testing.Sent;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateScreensTest {
    /**
     * Used both as the file name saved on the device and in the request path /android/ that the
     * game server is expected to serve.
     */
    private static final String APK = "launcher-50.0.apk";

    @Before
    public void newVersionOnTheServer() throws Exception {
        Screens.rearmClicks();
        // FileProvider keeps its folders per process; each test here has folders of its own
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        AppState.newVersion = "50.0";
        AppState.newVersionName = "50.0-grand";
        AppState.apkFileName = APK;
        // Checksum 0 and a null server address are neutral defaults; each test that downloads sets
        // its own server address.
        AppState.apkFileHash = 0;
        AppState.serverUrl = null;
        AppState.useDirectUpdateUrl = false;
    }

    /**
     * Builds and sets up the screen, then empties the started-activity queue, so later queue reads
     * see only the test's own actions.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // the first screen of a process makes the app open its first screen: not these tests' subject
        shadowOf(GrandMobileApp.getInstance()).clearNextStartedActivities();
        return activity;
    }

    private static Intent nextStarted() {
        // Pops one intent from the application's queue, or returns null once the queue is empty.
        return shadowOf(GrandMobileApp.getInstance()).getNextStartedActivity();
    }

    /** The last page or file the app asked another app to show, or null. */
    private static Intent viewed() {
        Intent viewed = null;
        // The loop drains the whole queue, so later calls to nextStarted or viewed see nothing
        // from before this call.
        for (Intent i; (i = nextStarted()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                viewed = i;
            }
        }
        return viewed;
    }

    @Test
    public void theForcedUpdateNamesTheVersionAndItsButtonOpensTheSelfUpdate() throws Exception {
        try (Screens s = new Screens()) {
            s.steps("open NeedUpdateActivity");
            assertEquals("Update to version 50.0 to keep playing.",
                    ((TextView) s.current().findViewById(R.id.please_update_help2)).getText().toString());
            s.steps("back");
            // The forced-update screen ignores back: the current activity stays the same.
            assertEquals("back does nothing", NeedUpdateActivity.class, s.current().getClass());
            // Loopback port 1 is an address the download cannot reach, so tapping update ends in
            // the error dialog checked below.
            AppState.serverUrl = "http://127.0.0.1:1";
            s.steps("tap update_start_button");
            s.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(SelfUpdateMenuActivity.class, s.current().getClass());
            assertTrue(((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message))
                    .getText().toString().startsWith("Could not download the update"));
            Activity update = s.current();
            // android:button1 is the dialog's positive button; pressing it finishes the
            // self-update screen.
            s.steps("tap android:button1");
            assertTrue("OK leaves the self-update screen", update.isFinishing());
        }
    }

    @Test
    public void theOptionalUpdateNamesTheVersionAndCanBeSkipped() throws Exception {
        try (Screens s = new Screens()) {
            s.steps("open PleaseUpdateActivity");
            assertEquals("Version 50.0-grand is out. Update now?",
                    ((TextView) s.current().findViewById(R.id.please_update_help2)).getText().toString());
            PleaseUpdateActivity screen = (PleaseUpdateActivity) s.current();
            s.steps("tap news_button");
            // The news button opens a page in another app, which the session records in its
            // printed log instead of opening it.
            assertTrue(s.printed().contains("(opens android.intent.action.VIEW https://vk.com/ outside the app)"));
            s.steps("tap update_skip_button");
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void anUpdatePushCarriesTheVersionAndThePackageThatTheUpdateFetchesFromTheGameServer() throws Exception {
        // These are cleared so the version name and package name checked below can only have come
        // from the push.
        AppState.newVersionName = null;
        AppState.apkFileName = null;
        try (Screens s = new Screens()) {
            // Handling the push fills AppState from its extras: the shown version name becomes
            // 50.1-grand, the checksum becomes 7 and the server address becomes the device's game
            // server.
            s.steps("open fcm.FirebaseMessageReceiver type=please_update newVersion=50.0 newVersionName=50.1-grand"
                    + " apkFileName=" + APK + " apkFileHash=7");
            assertEquals("Version 50.1-grand is out. Update now?",
                    ((TextView) s.current().findViewById(R.id.please_update_help2)).getText().toString());
            assertEquals(s.device.server.url(), AppState.serverUrl);
            assertEquals(7, AppState.apkFileHash);
            s.steps("tap update_start_button");
            // The download is done once the printed log shows the FileProvider path of the saved
            // package handed to another app.
            s.until(() -> s.printed().contains("provider/updates/data/" + APK + " outside the app"));
            assertNotNull("fetched from the game server", Sent.request(s.device, "/android/" + APK));
            // The optional-update screen stays current while the install intent goes out.
            assertEquals(PleaseUpdateActivity.class, s.current().getClass());
        }
    }

    @Test
    public void theSelfUpdateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        // The stub server supplies its own URL, so no fixed port is needed.
        try (GameServer server = new GameServer(new File("stubs/server")).start(0)) {
            AppState.serverUrl = server.url();
            SelfUpdateMenuActivity screen = Robolectric.buildActivity(SelfUpdateMenuActivity.class).setup().get();
            assertEquals("Your version: 49.51-grand-49.51-googlePlay. New version: 50.0",
                    screen.versionInfoTextView.getText().toString());
            long end = System.currentTimeMillis() + 10000;
            // The loop polls for up to 10 seconds, idling the main looper 20 ms at a time and
            // sleeping so the download thread can run. The screen finishes only after it has sent
            // the install intent.
            while (!screen.isFinishing() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            Intent install = viewed();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The package goes out as a content URI of the app's FileProvider with the APK MIME
            // type, not as a file path.
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.telvinia.launcher.provider", install.getData().getAuthority());
            assertTrue(install.getData().getPath().endsWith("/" + APK));
            // The package is saved in the external files directory whose type is the data
            // directory's absolute path, the same location the next test writes to.
            File apk = new File(screen.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()), APK);
            assertEquals("PK launcher package placeholder\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aPackageAlreadyThereIsInstalledOnlyWhenItsChecksumMatches() throws Exception {
        // The server is unreachable, so a successful install in the first half can only come from
        // the file already on disk.
        AppState.serverUrl = "http://127.0.0.1:1";
        File dir = GrandMobileApp.getInstance().getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath());
        File apk = new File(dir, APK);
        Files.write(apk.toPath(), "PK launcher package placeholder\n".getBytes(StandardCharsets.UTF_8));
        // The checksum is taken from the written file itself, so it matches: the screen sends the
        // install intent and finishes during setup without any download.
        AppState.apkFileHash = NativeLauncherHelper.getFileHash(apk.getPath());
        SelfUpdateMenuActivity matching = Robolectric.buildActivity(SelfUpdateMenuActivity.class).setup().get();
        assertTrue(matching.isFinishing());
        assertNotNull("installed without a download", viewed());

        // A checksum of 1 does not match the same file, so the screen downloads again. That fails
        // against the unreachable server, and the error dialog keeps the screen open.
        AppState.apkFileHash = 1;
        SelfUpdateMenuActivity other = open(SelfUpdateMenuActivity.class);
        long end = System.currentTimeMillis() + 10000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertNotNull("the download from the unreachable server fails", ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(other.isFinishing());
    }

    @Test
    public void theGooglePlayUpdateShowsTheVersionsAndTellsOfACancelledUpdate() {
        SelfUpdateGooglePlayActivity screen = open(SelfUpdateGooglePlayActivity.class);
        // Idling runs the work the screen posted during setup, and the version text is set by that
        // work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your version: 49.51-grand-49.51-googlePlay. New version: 50.0",
                screen.versionInfoTextView.getText().toString());
        // Request code 200 with RESULT_CANCELED gives the cancelled message; any other result
        // code, such as 3, gives the failure message with that code in it.
        screen.onActivityResult(200, Activity.RESULT_CANCELED, null);
        assertEquals("The update was cancelled", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(android.R.id.message)).getText().toString());
        screen.onActivityResult(200, 3, null);
        assertEquals("The update failed (code 3)", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theGetAppsUpdateOpensTheStorePage() {
        SelfUpdateGetAppsActivity screen = Robolectric.buildActivity(SelfUpdateGetAppsActivity.class).setup().get();
        // The store page is opened during setup, so the intent is already queued when setup
        // returns.
        Intent store = viewed();
        assertEquals("https://global.app.mi.com/details?lo=RU&id=com.telvinia.launcher&la=ru", store.getDataString());
        assertEquals("Your version: 47.84-grand-47.84-getApps. New version: 50.0-grand",
                screen.versionInfoTextView.getText().toString());
    }
}
