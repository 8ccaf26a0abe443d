package handlers;

/**
 * Hears the answer of a request to the game's HTTP API (see http.HttpRequests): onResponse gets the
 * parsed JSON body (a JSONObject or a JSONArray), on the UI thread.
 */
public class JsonResponseHandler {
    public JsonResponseHandler() {
    }

    /** The callers pass false (no progress indicator); the flag changes nothing here. */
    public JsonResponseHandler(boolean showProgress) {
    }

    /** The parsed answer. A handler that needs no answer leaves this as it is. */
    public void onResponse(Object data) throws Exception {
    }
}
