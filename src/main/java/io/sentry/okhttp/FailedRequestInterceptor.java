package io.sentry.okhttp;

import io.sentry.CrashHub;
import io.sentry.StatusCodeRange;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor of crash reporting (Sentry's SentryOkHttpInterceptor): passes every call on
 * and, when failed requests are captured, reports a response whose code is in one of the ranges
 * for a URL that matches one of the targets.
 */
public final class FailedRequestInterceptor implements Interceptor {
    /** Called for each request span; null keeps spans as they are. */
    public interface BeforeSpanCallback {
        void execute(Request request, Response response);
    }

    public final CrashHub hub;
    public final BeforeSpanCallback beforeSpan;
    public final boolean captureFailedRequests;
    public final List<StatusCodeRange> failedRequestStatusCodes;
    public final List<String> failedRequestTargets;

    public FailedRequestInterceptor(CrashHub hub, BeforeSpanCallback beforeSpan, boolean captureFailedRequests,
               List<StatusCodeRange> failedRequestStatusCodes, List<String> failedRequestTargets) {
        this.hub = hub;
        this.beforeSpan = beforeSpan;
        this.captureFailedRequests = captureFailedRequests;
        this.failedRequestStatusCodes = failedRequestStatusCodes;
        this.failedRequestTargets = failedRequestTargets;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (beforeSpan != null) {
            beforeSpan.execute(request, response);
        }
        if (captureFailedRequests && isFailed(response.code()) && isTarget(request.url().toString())) {
            hub.captureMessage("HTTP Client Error with status code: " + response.code() + " " + request.url());
        }
        return response;
    }

    private boolean isFailed(int code) {
        for (StatusCodeRange range : failedRequestStatusCodes) {
            if (range.isInRange(code)) {
                return true;
            }
        }
        return false;
    }

    private boolean isTarget(String url) {
        for (String target : failedRequestTargets) {
            if (url.contains(target) || Pattern.compile(target).matcher(url).matches()) {
                return true;
            }
        }
        return false;
    }
}
