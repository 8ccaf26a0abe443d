/*
 * Exercises three API request classes against a local game server started from the stubs/server
 * folder. Before each test the server starts on a free port and AppState.apiUrl is pointed at it,
 * and after each test the server is closed. Each test registers a callback, then calls Wait.until,
 * which idles the main looper until the callback or the error listener has fired. The asserts run
 * only after that, because answers arrive on the main looper.
 */
package com.telvinia.launcher.network.grand.requests.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Pair;

import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.NewsUtils;
import com.telvinia.launcher.utils.SessionManager;

import java.io.File;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;
import services.ServiceLocator;
import state.AppState;
import testing.Wait;

/** The launcher's requests against the game server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GrandRequestsTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        RuntimeEnvironment.getApplication();
        // Port 0 lets the server take any free port, and url() then gives the address that every
        // request must use.
        server = new GameServer(new File("stubs/server")).start(0);
        AppState.apiUrl = server.url();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void newsAreReadIntoNewsUtilsAndHandedToTheCaller() throws Exception {
        // A one-element array lets the lambda store the answer, and a non-null value is what ends
        // the wait.
        Object[] answer = new Object[1];
        ServiceLocator.get(GrandNewsRequest.class).execute(news -> answer[0] = news);
        Wait.until(() -> answer[0] != null);

        assertEquals(NewsUtils.newsList, answer[0]);
        assertEquals("Summer update", NewsUtils.newsList.get(0).title);
        assertEquals("Cars", NewsUtils.newsList.get(0).sections.get(0).title);
    }

    @Test
    public void parametersGoInTheQueryAndTheSessionTokenInTheHeader() throws Exception {
        SessionManager.getInstance().sessionToken = "t0k3n";
        Object[] answer = new Object[1];
        ServiceLocator.get(GrandCharactersRequest.class).execute(list -> answer[0] = list, new Pair<>("server", 1));
        Wait.until(() -> answer[0] != null);

        // takeRequest blocks until a recorded request is available and returns requests in the
        // order they arrived.
        RecordedRequest sent = server.web.takeRequest();
        // a screen of an earlier test in this JVM may still ask for the arena's online counts
        while (sent.getPath().startsWith("/arena/")) {
            sent = server.web.takeRequest();
        }
        // The pair ("server", 1) ends up in the query string, while the path stays the characters
        // endpoint.
        assertEquals("/launcher/characters?server=1", sent.getPath());
        assertEquals("Bearer t0k3n", sent.getHeader("Authorization"));
        assertEquals("49.51-grand-49.51-googlePlay", sent.getHeader("X-App-Version"));
        assertEquals("Ivan_Petrov", CharacterManager.getInstance().characters.get(0).userName);
        // The list handed to the callback equals the manager's list, so the request stores the
        // parsed characters before handing them on.
        assertEquals(answer[0], CharacterManager.getInstance().characters);
    }

    @Test
    public void anHttpErrorGoesToTheListenerAndNotToTheCaller() throws Exception {
        TokenRefreshRequest request = ServiceLocator.get(TokenRefreshRequest.class);
        int[] code = new int[1];
        boolean[] answered = new boolean[1];
        // The listener receives the failed answer's status, and code stays 0 until then, which is
        // the condition the wait checks.
        request.listener = (status, message) -> code[0] = status;
        request.execute(token -> answered[0] = true);
        Wait.until(() -> code[0] != 0);

        // A 404 reaches the listener, and answered staying false shows the success callback was
        // skipped.
        assertEquals(404, code[0]);
        assertFalse(answered[0]);
    }
}
