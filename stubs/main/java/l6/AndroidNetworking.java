/*
 * Stand-in for Fast Android Networking (not served by any registry here), under the names
 * the library gives them: AndroidNetworking.get(url), its builder's build(),
 * and the request goes to the queue q6.ANRequestQueue. Only the members the sources use.
 */
package l6;

import org.json.JSONArray;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    /** A GET request to the address (AndroidNetworking.get). */
    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url);
    }

    /** The GET request's builder. */
    public static final class GetRequestBuilder {
        public final String url;
        /** The tag (setTag). */
        public String tag;
        /** The priority (setPriority). */
        public m6.Priority priority;
        boolean noCache;

        GetRequestBuilder(String url) {
            this.url = url;
        }

        /** The answer is not taken from nor kept in an HTTP cache (doNotCacheResponse). */
        public GetRequestBuilder doNotCacheResponse() {
            noCache = true;
            return this;
        }

        /** The request (build). */
        public Request build() {
            return new Request(this);
        }
    }

    /** A built request; the caller sets how the answer is read (responseType) and who hears it (jsonArrayRequestListener). */
    public static final class Request {
        public final String url;
        public final String tag;
        public final m6.Priority priority;
        public final boolean noCache;
        /** How the answer is read (the response type). */
        public m6.ResponseType responseType;
        /** Who hears a JSON array answer. */
        public JSONArrayRequestListener jsonArrayRequestListener;

        Request(GetRequestBuilder builder) {
            url = builder.url;
            tag = builder.tag;
            priority = builder.priority;
            noCache = builder.noCache;
        }
    }

    /** Hears a JSON array answer, or the error (the HTTP status, 0 when not reached, and a message). */
    public interface JSONArrayRequestListener {
        void onResponse(JSONArray response);

        void onError(int code, String message);
    }
}
