package com.telvinia.cr.drom.fragments;

import com.telvinia.cr.events.halloween_new.features.discount.GrandHalloweenBuyPromoType4Confirmation;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.auth.GoogleAuthActivity;
import com.telvinia.launcher.activities.auth.SignInDone;

import requests.RequestBuilder;
import strings.StringResources;

import java.util.function.Consumer;

/**
 * A handler the decompiled sources share among unrelated screens, each call site passing its
 * screen and its case: 6, the Google sign-in's error answer, says the sign-in failed and goes
 * back to the sign-in menu; 3, the player's GC balance reaches the Halloween promotion (type 4)
 * confirmation.
 */
public final class ModalAction implements RequestBuilder.ErrorHandler, Consumer<Integer> {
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

    @Override
    public void accept(Integer balance) {
        switch (action) {
            case 3:
                GrandHalloweenBuyPromoType4Confirmation.applyBalance((GrandHalloweenBuyPromoType4Confirmation) target, balance);
                break;
            default:
                break;
        }
    }
}
