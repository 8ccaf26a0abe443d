package nu;

import android.util.Pair;

import com.telvinia.launcher.utils.CdnManager;

import java.util.HashMap;

import ju.RequestContext;
import lu.ApiRequester;
import state.AppState;

/**
 * A request to one of the game's HTTP services. A caller passes its response callback and the
 * parameters as name/value pairs to execute; the subclass says the endpoint and how the
 * response is read. Errors go to listener.
 */
public abstract class BaseRequest {
    /** Receives the parsed response. */
    public interface ResponseCallback {
        void onResponse(Object response);
    }

    /** Receives an HTTP error (its status, or 0 when the server was not reached) and its message. */
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public static final int SERVER_API = 0;
    public static final int SERVER_DONATE_API = 1;
    public static final int SERVER_CDN = 2;
    public static final int SERVER_DEV_CDN = 3;

    /** Which service: SERVER_API, SERVER_DONATE_API, SERVER_CDN or SERVER_DEV_CDN. */
    public final int server;
    public final ApiRequester requester = new ApiRequester();
    public ErrorListener listener;

    protected BaseRequest(int server) {
        this.server = server;
    }

    public abstract String getApiName();

    public abstract String getEndpoint();

    /** Whether the session token goes with the request. */
    public boolean requiresAuth() {
        return true;
    }

    /** Sends the request; params holds the caller's parameters by name. */
    public abstract void execute(RequestContext context, HashMap params);

    @SafeVarargs
    public final void execute(ResponseCallback callback, Pair<String, ?>... params) {
        HashMap<String, Object> map = new HashMap<>();
        for (Pair<String, ?> p : params) {
            map.put(p.first, p.second);
        }
        execute(new RequestContext(this, callback), map);
    }

    /** The service's address (the CDNs fall back to the API's) followed by the endpoint. */
    public String getUrl() {
        String base = AppState.apiUrl;
        if (server == SERVER_CDN || server == SERVER_DEV_CDN) {
            CdnManager.CdnInfo cdn = CdnManager.getInstance().cdnPair.primary;
            if (cdn != null && cdn.url != null) {
                base = cdn.url;
            }
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/" + getEndpoint();
    }
    @SafeVarargs public final void send(ResponseCallback callback, Pair<String, ?>... params) { execute(callback, params); }
}
