package com.telvinia.launcher.activities;

import com.telvinia.launcher.utils.SessionManager;

import nu.BaseRequest;
import state.AppState;

/**
 * The login was given to the account (case 0): the account carries it from now on and the
 * launcher goes on to the screen it shows with a session.
 */
public final class LoginResponseCallback implements BaseRequest.ResponseCallback {
    public final int action;
    public final LoginMenuActivity activity;
    public final String login;

    public LoginResponseCallback(int action, LoginMenuActivity activity, String login) {
        this.action = action;
        this.activity = activity;
        this.login = login;
    }

    @Override
    public void onResponse(Object response) {
        if (action == 0) {
            SessionManager.getInstance().accountInfo.userName = login;
            AppState state = AppState.getInstance();
            state.openScreen(activity, state.nextScreen(activity));
        }
    }
}
