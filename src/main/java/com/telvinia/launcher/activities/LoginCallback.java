package com.telvinia.launcher.activities;

import android.util.Pair;
import android.view.View;

import com.telvinia.launcher.network.grand.requests.api.GrandLoginGenerateRequest;

import nu.BaseRequest;
import services.ServiceLocator;
import ui.ViewUtils;

/**
 * The login could not be had (taken, or not allowed): the game server's reason shows, and three
 * free logins are asked for, to be offered under the field.
 */
public final class LoginCallback implements BaseRequest.ErrorListener {
    public final LoginMenuActivity activity;

    public LoginCallback(LoginMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        ViewUtils.showMessage(activity, message, false);
        activity.freeLoginsLayout.setVisibility(View.INVISIBLE);
        ServiceLocator.get(GrandLoginGenerateRequest.class)
                .execute(new GenerateLoginCallback(activity, 1), new Pair<>("count", activity.freeLogins.size()));
    }
}
