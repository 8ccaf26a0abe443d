package http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.telvinia.launcher.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;

import handlers.JsonResponseHandler;
import logging.Logger;
import networking.Networking;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The in-game support screens' requests to the game's HTTP API (complaints, bug reports, support
 * questions): a JSON body is POSTed to the address, with the session token when there is one, and
 * the JSON answer is handed to the handler on the UI thread. An HTTP error, an unreachable server or
 * an answer of the wrong kind is logged and the handler is not called.
 */
public final class HttpRequests {
    private static final String TAG = "HttpRequests";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private HttpRequests() {
    }

    /** Sets up the HTTP client when the activity's process has none yet (the Application sets it up). */
    public static void prepare(Activity activity) {
        if (Networking.client == null) {
            Networking.initialize(activity, new OkHttpClient());
        }
    }

    /** POSTs the body; the answer (object or array) goes to the handler. */
    public static void post(String url, JsonResponseHandler handler, JSONObject body) {
        send(url, body, handler, Object.class);
    }

    /** POSTs the body; the answer must be a JSON object. */
    public static void requestObject(String url, JsonResponseHandler handler, JSONObject body) {
        send(url, body, handler, JSONObject.class);
    }

    /** POSTs the body; the answer must be a JSON array. */
    public static void requestArray(String url, JsonResponseHandler handler, JSONObject body) {
        send(url, body, handler, JSONArray.class);
    }

    private static void send(String url, JSONObject body, JsonResponseHandler handler, Class<?> kind) {
        Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(body.toString(), JSON));
        String token = SessionManager.getInstance().sessionToken;
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        OkHttpClient client = Networking.client != null ? Networking.client : new OkHttpClient();
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error(TAG, url + ": " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String text = response.body() != null ? response.body().string() : "";
                response.close();
                if (code < 200 || code >= 300) {
                    Logger.error(TAG, url + ": HTTP " + code + " " + text);
                    return;
                }
                Object data;
                try {
                    data = new JSONTokener(text).nextValue();
                } catch (JSONException e) {
                    Logger.error(TAG, url + ": " + e);
                    return;
                }
                if (!kind.isInstance(data)) {
                    Logger.error(TAG, url + ": not a " + kind.getSimpleName() + ": " + text);
                    return;
                }
                main.post(() -> deliver(url, handler, data));
            }
        });
    }

    private static void deliver(String url, JsonResponseHandler handler, Object data) {
        try {
            handler.onResponse(data);
        } catch (Exception e) {
            Logger.error(TAG, url + ": " + e);
        }
    }
}
