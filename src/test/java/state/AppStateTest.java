/*
 * Launches InitMenuActivity against a local game server and checks which screen AppState opens
 * next. Without a saved session token that is AUTH, with one it is MAIN, and when the server has
 * no data to answer with it is API_ERROR. Each test starts the server on a free port and points
 * AppState.apiUrl at it. nextScreen idles the looper until an activity start is recorded and
 * returns that activity's class name.
 */
package state;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telvinia.launcher.InitMenuActivity;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.PreferencesHelper;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;
import testing.Wait;

/** The first screen registers with AppState, which loads the servers and hands on to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStateTest {
    private GameServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new GameServer(new File("stubs/server")).start(0);
        AppState.apiUrl = server.url();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private String nextScreen() throws InterruptedException {
        Robolectric.buildActivity(InitMenuActivity.class).setup();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, because
        // getNextStartedActivity removes it as it returns it.
        Wait.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void withoutASessionTheLauncherGoesToSignIn() throws Exception {
        assertEquals(AppState.AppScreen.AUTH.activityClass, nextScreen());
        // The first test also shows that the server list was loaded into GameServerManager before
        // the hand-on.
        assertEquals(2, GameServerManager.serverCount);
        assertEquals("Moscow", GameServerManager.onlineServers.get(0).title);
    }

    @Test
    public void withASavedSessionTheLauncherGoesToTheMainMenu() throws Exception {
        // The token is saved before the first screen starts, so the start-up finds it.
        PreferencesHelper.getInstance().putString("sessionToken", "saved-token");

        assertEquals(AppState.AppScreen.MAIN.activityClass, nextScreen());
    }

    @Test
    public void whenTheApiDoesNotAnswerTheErrorScreenOpens() throws Exception {
        // The working server is replaced by one reading a folder that does not exist, so the API
        // gives no usable answer.
        server.close();
        server = new GameServer(new File("target/no-such-data")).start(0);
        AppState.apiUrl = server.url();

        assertEquals(AppState.AppScreen.API_ERROR.activityClass, nextScreen());
    }
}
