/*
 * Tests how a request's failed answer is routed. A 409 with a JSON error body is passed to the
 * request's errorHandler as the error string. When the handler returns true the listener hears
 * nothing; otherwise the listener gets the status and the message. Each test starts a
 * MockWebServer and points AppState.apiUrl at its root.
 */
package requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.telvinia.launcher.network.grand.requests.api.LoginRequest;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import services.ServiceLocator;
import state.AppState;
import testing.Wait;

/** An error answer's code goes to the errorHandler first, and to the listener when not dealt with. */
@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {
    private final MockWebServer api = new MockWebServer();
    private final LoginRequest request = ServiceLocator.get(LoginRequest.class);
    /**
     * Slot 0 holds what the errorHandler or the success callback got, and slot 1 holds the
     * listener's "code message" text.
     */
    private final String[] heard = new String[2];

    @Before
    public void start() throws Exception {
        RuntimeEnvironment.getApplication();
        api.start();
        AppState.apiUrl = api.url("/").toString();
        request.listener = (code, message) -> heard[1] = code + " " + message;
    }

    @After
    public void stop() throws Exception {
        api.shutdown();
    }

    private void post(boolean dealtWith) throws InterruptedException {
        // The errorHandler receives "login_taken", taken from the body's error field.
        api.enqueue(new MockResponse().setResponseCode(409).setBody("{\"error\":\"login_taken\"}"));
        request.errorHandler = error -> {
            heard[0] = error;
            return dealtWith;
        };
        request.post(answer -> heard[0] = "answered", new Pair<>("login", "Ivan"));
        // When the error is dealt with, the listener is never called, so the wait must not require
        // heard[1]; otherwise it would run until its 15 s limit.
        Wait.until(() -> heard[0] != null && (dealtWith || heard[1] != null));
    }

    @Test
    public void anErrorDealtWithStopsThere() throws Exception {
        post(true);
        assertEquals("login_taken", heard[0]);
        assertNull(heard[1]);
    }

    @Test
    public void anErrorNotDealtWithGoesOnToTheListener() throws Exception {
        post(false);
        assertEquals("login_taken", heard[0]);
        assertEquals("409 login_taken", heard[1]);
    }

    @Test
    public void aConnectionLostInTheBodyGoesToTheListener() throws Exception {
        // The body is cut off partway through, so the answer can't be read.
        api.enqueue(new MockResponse().setBody("{\"login\":\"Ivan\",\"id\":12345}")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        // This handler records nothing, so heard[0] staying null shows that the success callback
        // never ran.
        request.errorHandler = error -> false;
        request.post(answer -> heard[0] = "answered", new Pair<>("login", "Ivan"));
        Wait.until(() -> heard[1] != null);
        assertNull(heard[0]);
        // Status 0 marks a failure that has no HTTP status.
        assertTrue(heard[1], heard[1] != null && heard[1].startsWith("0 "));
    }
}
