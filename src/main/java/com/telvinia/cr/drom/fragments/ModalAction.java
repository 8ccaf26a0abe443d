package com.telvinia.cr.drom.fragments;

import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.auth.GoogleAuthActivity;
import com.telvinia.launcher.activities.auth.SignInDone;

import requests.RequestBuilder;
import strings.StringResources;

/**
 * A handler the decompiled sources share among unrelated screens, each call site passing its
 * screen and its case: 6, the Google sign-in's error answer, says the sign-in failed and goes
 * back to the sign-in menu.
 */
public final class ModalAction implements RequestBuilder.ErrorHandler {
    public final Object target;
    public final int action;

    public ModalAction(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public boolean onError(String error) {
        switch (action) {
            case 6:
                SignInDone.failed((GoogleAuthActivity) target,
                        StringResources.getString(R.string.la_authorization_error_via_google) + ":\n" + error);
                return true;
            default:
                return false;
        }
    }
}
