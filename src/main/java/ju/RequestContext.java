package ju;

import android.util.Log;

import nu.BaseRequest;

/** One sending of a request: where its result goes (the callback) and its errors (the listener). */
public final class RequestContext {
    public final BaseRequest request;
    public final BaseRequest.ResponseCallback callback;

    public RequestContext(BaseRequest request, BaseRequest.ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public void deliver(Object result) {
        if (callback != null) {
            callback.onResponse(result);
        }
    }

    public void fail(int code, String message) {
        Log.w("GrandApi", request.getApiName() + " failed: " + code + " " + message);
        if (request.listener != null) {
            request.listener.onError(code, message);
        }
    }
}
