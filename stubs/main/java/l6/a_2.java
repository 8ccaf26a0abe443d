/*
 * Stand-in for Fast Android Networking (not served by any registry here), under the minified name
 * the app's copy of it has: a_2.a(url) is AndroidNetworking.get(url), its builder's a() is build(),
 * and the request goes to the queue q6.ANRequestQueue. Only the members the sources use.
 */
package l6;

import org.json.JSONArray;

public final class a_2 {
    private a_2() {
    }

    /** A GET request to the address (AndroidNetworking.get). */
    public static GetRequestBuilder a(String url) {
        return new GetRequestBuilder(url);
    }

    /** The GET request's builder. */
    public static final class GetRequestBuilder {
        public final String url;
        /** The tag (setTag). */
        public String g;
        /** The priority (setPriority). */
        public m6.e_2 a;
        boolean noCache;

        GetRequestBuilder(String url) {
            this.url = url;
        }

        /** The answer is not taken from nor kept in an HTTP cache (doNotCacheResponse). */
        public GetRequestBuilder b() {
            noCache = true;
            return this;
        }

        /** The request (build). */
        public Request a() {
            return new Request(this);
        }
    }

    /** A built request; the caller sets how the answer is read (e) and who hears it (o). */
    public static final class Request {
        public final String url;
        public final String tag;
        public final m6.e_2 priority;
        public final boolean noCache;
        /** How the answer is read (the response type). */
        public m6.f_2 e;
        /** Who hears a JSON array answer. */
        public JSONArrayRequestListener o;

        Request(GetRequestBuilder builder) {
            url = builder.url;
            tag = builder.g;
            priority = builder.a;
            noCache = builder.noCache;
        }
    }

    /** Hears a JSON array answer, or the error (the HTTP status, 0 when not reached, and a message). */
    public interface JSONArrayRequestListener {
        void onResponse(JSONArray response);

        void onError(int code, String message);
    }
}
