package errors;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;

/** Google Play services errors: a failed Status as the exception a task carries, and its log line. */
public final class GmsErrors {
    private GmsErrors() {}

    public static ApiException fromStatus(Status status) {
        return ApiExceptionUtil.fromStatus(status);
    }

    public static void log(String tag, String message, Exception e) {
        Log.w(tag, message, e);
    }
}
