package com.applovin.impl.sdk.ad;

import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.auth.DiscordAuthActivity;
import com.telvinia.launcher.activities.auth.SignInDone;

import requests.RequestBuilder;
import strings.StringResources;

/**
 * A handler the decompiled sources share among unrelated screens, each call site passing its
 * screen and its case: 7, the Discord sign-in's error answer, says the sign-in failed and goes
 * back to the sign-in menu.
 */
public final class k_2 implements RequestBuilder.ErrorHandler {
    public final Object target;
    public final int action;

    public k_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public boolean onError(String error) {
        switch (action) {
            case 7:
                SignInDone.failed((DiscordAuthActivity) target,
                        StringResources.getString(R.string.la_authorization_error_via_discord) + ":\n" + error);
                return true;
            default:
                return false;
        }
    }
}
