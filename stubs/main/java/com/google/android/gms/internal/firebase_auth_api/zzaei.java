/*
 * Stand-in for firebase-auth's internal com.google.android.gms.internal.firebase_auth_api.zzaei
 * (not served): zza(Status) turns a sign-in Status into the exception a failed task carries.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

public final class zzaei {
    private zzaei() {
    }

    public static Exception zza(Status status) {
        String code;
        switch (status.getStatusCode()) {
            case 17057: code = "ERROR_WEB_CONTEXT_ALREADY_PRESENTED"; break;
            case 17499: code = "ERROR_WEB_INTERNAL_ERROR"; break;
            default: code = "ERROR_INTERNAL_ERROR"; break;
        }
        String message = status.getStatusMessage();
        return new Exception(code + (message != null ? ": " + message : ""));
    }
}
