package requests;

import android.util.Pair;

import java.lang.reflect.Type;
import java.util.HashMap;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;
import org.json.JSONObject;

/**
 * A request to the game's API whose answer may carry an error code ({"error": "..."}): the
 * errorHandler hears that code first and says whether it dealt with it; otherwise the error goes
 * to listener as for any request. post sends the parameters as a JSON body, get asks without
 * parameters; the subclass says the endpoint and the type its answer is read as.
 */
public abstract class RequestBuilder extends BaseRequest {
    /** Hears the API's error code; true when it dealt with it. */
    public interface ErrorHandler {
        boolean onError(String error);
    }

    public ErrorHandler errorHandler;

    protected RequestBuilder() {
        super(SERVER_API);
    }

    /** The type the answer is read as. */
    public abstract Type getResponseType();

    @SafeVarargs
    public final void post(ResponseCallback callback, Pair<String, ?>... params) {
        execute(callback, params);
    }

    public final void get(ResponseCallback callback) {
        RequestContext context = new RequestContext(this, callback);
        requester.request = this;
        requester.get(new Answer(context), new HashMap<String, Object>());
    }

    @Override
    public void execute(RequestContext context, HashMap params) {
        requester.request = this;
        requester.sendWithParams(new Answer(context), new JSONObject(params));
    }

    /**
     * Reads the answer; the error code of an error answer goes to errorHandler, then (when not dealt
     * with) to listener.
     */
    private final class Answer extends ApiRequester.ParsedCallback {
        Answer(RequestContext context) {
            super(context, getResponseType(), null);
        }

        @Override
        public void onError(int code, String message) {
            String error = message;
            try {
                error = new JSONObject(message).optString("error", message);
            } catch (Exception notJson) {
                // the body is not JSON: the whole text is the error
            }
            if (errorHandler != null && errorHandler.onError(error)) {
                return;
            }
            super.onError(code, error);
        }
    }
}
