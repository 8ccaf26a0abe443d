package api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.telvinia.launcher.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.function.Consumer;

import networking.Networking;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import parsing.ParserConfig;
import state.AppState;

/**
 * A request of the in-game screens to the game's API (the arena's lobbies, shop, rating ...): the
 * parameters go as a JSON object in a POST to the endpoint, with the session token; the answer is
 * read as the request's type and handed to the callback on the main thread. A refusal comes as an
 * HTTP error whose body names it ({"error":"maxPlayers"}): it goes to errorHandler, which says
 * whether it dealt with it; one it did not is logged.
 */
public abstract class ApiRequest<T> {
    /** Gets the code of a refusal ("maxPlayers", "notEnoughArenaCoins" ...); true: dealt with. */
    public interface ErrorHandler {
        boolean onError(String error);
    }

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public ErrorHandler errorHandler;

    /** The path below the API's address, e.g. "arena/lobbies". */
    protected abstract String getEndpoint();

    /** The type the answer's JSON is read as. */
    protected abstract Type getResultType();

    /** The callback's value from the answer as read; the answer itself unless a request says otherwise. */
    @SuppressWarnings("unchecked")
    protected T toResult(Object answer) {
        return (T) answer;
    }

    @SafeVarargs
    public final void send(Consumer<T> callback, Pair<String, ?>... params) {
        JSONObject body = new JSONObject();
        try {
            for (Pair<String, ?> param : params) {
                body.put(param.first, param.second);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        AppState.getInstance();
        String base = AppState.apiUrl.endsWith("/") ? AppState.apiUrl : AppState.apiUrl + "/";
        Request.Builder request = new Request.Builder().url(base + getEndpoint())
                .post(RequestBody.create(body.toString(), JSON));
        String token = SessionManager.getInstance().sessionToken;
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        OkHttpClient client = Networking.client != null ? Networking.client : new OkHttpClient();
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> fail(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String text;
                try {
                    text = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    main.post(() -> fail(String.valueOf(e.getMessage())));
                    return;
                } finally {
                    response.close();
                }
                main.post(() -> {
                    if (code < 200 || code >= 300) {
                        fail(errorOf(text));
                        return;
                    }
                    T result;
                    try {
                        result = toResult(ParserConfig.parserFactory.parse(text, getResultType()));
                    } catch (IOException | RuntimeException e) {
                        fail("unreadable answer: " + e.getMessage());
                        return;
                    }
                    if (callback != null) {
                        callback.accept(result);
                    }
                });
            }
        });
    }

    private static String errorOf(String body) {
        try {
            return new JSONObject(body).optString("error", body);
        } catch (JSONException e) {
            return body;
        }
    }

    private void fail(String error) {
        if (errorHandler == null || !errorHandler.onError(error)) {
            Log.w(getClass().getSimpleName(), getEndpoint() + ": " + error);
        }
    }
    @SafeVarargs public final void execute(Consumer<T> callback, Pair<String, ?>... params) { send(callback, params); }
    @SafeVarargs public final void post(Consumer<T> callback, Pair<String, ?>... params) { send(callback, params); }
    @SafeVarargs public final void fetch(Consumer<T> callback, Pair<String, ?>... params) { send(callback, params); }
    @SafeVarargs public final void request(Consumer<T> callback, Pair<String, ?>... params) { send(callback, params); }
    @SafeVarargs public final void sendWithParams(Consumer<T> callback, Pair<String, ?>... params) { send(callback, params); }
}
