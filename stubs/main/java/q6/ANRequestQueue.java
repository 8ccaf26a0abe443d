/*
 * Stand-in for Fast Android Networking's request queue (ANRequestQueue; see
 * l6.AndroidNetworking): getInstance(), addRequest(request). The request runs on the app's
 * OkHttp client (networking.Networking) and its answer reaches the listener on the main thread.
 */
package q6;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

import l6.AndroidNetworking;
import networking.Networking;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ANRequestQueue {
    private static final ANRequestQueue INSTANCE = new ANRequestQueue();

    private ANRequestQueue() {
    }

    public static ANRequestQueue getInstance() {
        return INSTANCE;
    }

    public void addRequest(AndroidNetworking.Request request) {
        // Every request goes out as a GET and its answer is read only as a JSON array for the
        // array listener; the library's queue sends each request's own method and response type.
        Request.Builder http = new Request.Builder().url(request.url).get().tag(request.tag);
        if (request.noCache) {
            http.header("Cache-Control", "no-cache");
        }
        OkHttpClient client = Networking.client != null ? Networking.client : new OkHttpClient();
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(http.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> request.jsonArrayRequestListener.onError(0, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body() != null ? response.body().string() : "";
                response.close();
                main.post(() -> {
                    if (code < 200 || code >= 300) {
                        request.jsonArrayRequestListener.onError(code, body);
                        return;
                    }
                    JSONArray array;
                    try {
                        array = new JSONArray(body);
                    } catch (JSONException e) {
                        request.jsonArrayRequestListener.onError(code, "not a JSON array: " + body);
                        return;
                    }
                    request.jsonArrayRequestListener.onResponse(array);
                });
            }
        });
    }
}
