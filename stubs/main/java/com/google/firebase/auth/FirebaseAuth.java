/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served here). Only the
 * members the sources call, under the minified names they use: `a` the app (FirebaseApp), `o` the
 * generic-IdP sign-in helper (its pending result `a` and receiver state `b`), a() the tenant id.
 * Provider sign-in runs through GenericIdpActivity, which cannot reach the provider here, so
 * sign-in never succeeds.
 */
package com.google.firebase.auth;

import apps.AppInstance;
import authflow.PendingResultStore;
import authflow.ReceiverState;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    /** The FirebaseApp this instance belongs to. */
    public final AppInstance a = new AppInstance("[DEFAULT]");
    /** The generic-IdP sign-in helper. */
    public final SignInHelper o = new SignInHelper();

    public static final class SignInHelper {
        public final PendingResultStore a = new PendingResultStore();
        public final ReceiverState b = new ReceiverState();
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** The tenant id: none is set. */
    public String a() {
        return null;
    }
}
