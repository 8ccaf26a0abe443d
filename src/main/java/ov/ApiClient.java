package ov;

import org.json.JSONObject;

import handlers.JsonResponseHandler;
import http.HttpRequests;

/** The complaint form's poster: a JSON body POSTed to the game's API (as HttpRequests.post). */
public final class ApiClient {
    private ApiClient() {
    }

    public static void postJson(String url, JsonResponseHandler handler, JSONObject body) {
        HttpRequests.post(url, handler, body);
    }
}
