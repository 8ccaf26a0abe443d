/*
 * Builds an OkHttp request for request's URL and adds a bearer token when the request needs auth
 * and a session token exists. It then enqueues the request and posts the outcome to the main
 * looper, split by status into onSuccess or onError. ParsedCallback sits on this: it parses the
 * body into its type, hands it to store, then delivers it through the RequestContext. request must
 * be set before post, sendWithParams or get is called.
 */
package lu;

import android.os.Handler;
import android.os.Looper;

import com.telvinia.launcher.utils.SessionManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.function.Consumer;

import ju.RequestContext;
import networking.Networking;
import nu.BaseRequest;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;
import parsing.ParserConfig;

/**
 * Sends a request over the app's OkHttp client (set up by GrandMobileApp through Networking) and
 * answers on the main thread. request is the request being sent.
 */
public final class ApiRequester {
    /** The raw answer: the body on HTTP 2xx, else the status (0: not reached) and a message. */
    public interface Callback {
        void onSuccess(String body);

        void onError(int code, String message);
    }

    /** Reads a JSON body as the given type, lets store keep it, and hands it to the caller. */
    public static class ParsedCallback implements Callback {
        public final RequestContext context;
        public final Type type;
        public final Consumer<Object> store;

        public ParsedCallback(RequestContext context, Type type, Consumer<Object> store) {
            this.context = context;
            this.type = type;
            this.store = store;
        }

        @Override
        public void onSuccess(String body) {
            Object result;
            try {
                result = ParserConfig.parserFactory.parse(body, type);
            } catch (IOException e) {
                // HTTP succeeded but the body could not be parsed, so the failure is reported with
                // code 200, and store and deliver are skipped.
                context.fail(200, "unreadable response: " + e.getMessage());
                return;
            }
            // store is optional. It runs before deliver, so the stored value is already in place
            // when the caller receives the result.
            if (store != null) {
                store.accept(result);
            }
            context.deliver(result);
        }

        @Override
        public void onError(int code, String message) {
            context.fail(code, message);
        }
    }

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public BaseRequest request;

    /** POST without parameters. */
    public void post(Callback callback) {
        // An empty JSONObject serialises to "{}", so the POST still carries a JSON body.
        sendWithParams(callback, new JSONObject());
    }

    /** POST of the parameters as a JSON object. */
    public void sendWithParams(Callback callback, JSONObject params) {
        Request.Builder builder = new Request.Builder().url(request.getUrl())
                .post(RequestBody.create(params.toString(), JSON));
        send(builder, callback);
    }

    /** GET with the parameters in the query. */
    public void get(Callback callback, Map<String, ?> params) {
        HttpUrl.Builder url = HttpUrl.get(request.getUrl()).newBuilder();
        // Each value is passed through String.valueOf, so a null value is sent as the text "null".
        for (Map.Entry<String, ?> e : params.entrySet()) {
            url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        send(new Request.Builder().url(url.build()).get(), callback);
    }

    private void send(Request.Builder builder, Callback callback) {
        String token = SessionManager.getInstance().sessionToken;
        // The header is added only when both hold. A request that needs auth but has no token is
        // sent without it.
        if (request.requiresAuth() && token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        // When Networking.client has not been set up, a fresh default client is used for this one
        // call.
        OkHttpClient client = Networking.client != null ? Networking.client : new OkHttpClient();
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A request that never got a response is reported with code 0 and the
                // IOException's message.
                main.post(() -> callback.onError(0, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body;
                try {
                    // The body is read on OkHttp's background thread, before posting. A missing
                    // body becomes an empty string.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    main.post(() -> callback.onError(0, e.getMessage()));
                    return;
                } finally {
                    // The finally block closes the response on both the success path and the
                    // read-failure path.
                    response.close();
                }
                main.post(() -> {
                    // For example, 204 gives onSuccess with "" and 404 gives onError(404, body),
                    // so the server's body serves as the message.
                    if (code >= 200 && code < 300) {
                        callback.onSuccess(body);
                    } else {
                        callback.onError(code, body);
                    }
                });
            }
        });
    }
}
