package com.telvinia.cr.hud.bank.fragments;

import com.telvinia.launcher.activities.auth.GoogleAuthActivity;
import com.telvinia.launcher.activities.auth.SignInDone;

import nu.BaseRequest;

/**
 * A callback the decompiled sources place among unrelated screens, by case: 7, the Google
 * sign-in's answer (the session token), carries on the sign-in or the linking.
 */
public final class ResponseHandler implements BaseRequest.ResponseCallback {
    public final Object target;
    public final int action;

    public ResponseHandler(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onResponse(Object response) {
        switch (action) {
            case 7: {
                GoogleAuthActivity activity = (GoogleAuthActivity) target;
                SignInDone.onAnswer(activity, activity.authType, response);
                break;
            }
            default:
                break;
        }
    }
}
