package listener;

import org.json.JSONArray;

import handlers.JsonResponseHandler;
import l6.AndroidNetworking;
import logging.Logger;

/**
 * Hands a JSON array answer of the networking library to the screen's handler; an error is logged
 * as "GrandNetwork" and the handler is not called.
 */
public final class ResponseListener implements AndroidNetworking.JSONArrayRequestListener {
    private final JsonResponseHandler handler;

    public ResponseListener(JsonResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            handler.onResponse(response);
        } catch (Exception e) {
            Logger.error("GrandNetwork", String.valueOf(e));
        }
    }

    @Override
    public void onError(int code, String message) {
        Logger.error("GrandNetwork", "HTTP " + code + ": " + message);
    }
}
