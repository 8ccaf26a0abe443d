/*
 * Stand-in for firebase-auth's internal com.google.android.gms.internal.firebase_auth_api.zzaeu
 * (not served): zza() the singleton, zzb() the client version string sent with sign-in requests.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class zzaeu {
    private static final zzaeu INSTANCE = new zzaeu();

    private zzaeu() {
    }

    public static zzaeu zza() {
        return INSTANCE;
    }

    public String zzb() {
        return "Android/Fallback/X23000000/FirebaseCore-Android";
    }
}
