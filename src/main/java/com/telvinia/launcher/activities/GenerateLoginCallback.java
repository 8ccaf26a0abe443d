/*
 * Puts logins proposed in a server response onto the login screen, in one of two ways chosen by
 * the action number given at construction.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import nu.BaseRequest;

/**
 * Logins the game server proposes: 1, the free logins offered under the field after a login
 * could not be had; 2, one generated login put in the field.
 */
public final class GenerateLoginCallback implements BaseRequest.ResponseCallback {
    public final LoginMenuActivity activity;
    public final int action;

    public GenerateLoginCallback(LoginMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a list of strings.
        List<String> logins = (List<String>) response;
        switch (action) {
            case 1:
                // View i takes login i. With three views and two logins, the third view is hidden
                // and its text cleared; logins beyond the number of views are dropped.
                for (int i = 0; i < activity.freeLogins.size(); i++) {
                    TextView view = activity.freeLogins.get(i);
                    view.setText(i < logins.size() ? logins.get(i) : null);
                    view.setVisibility(i < logins.size() ? View.VISIBLE : View.GONE);
                }
                // An empty list makes the whole block invisible, though it keeps its space.
                activity.freeLoginsLayout.setVisibility(logins.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                break;
            case 2:
                // Only the first login is used; an empty list leaves the field as typed.
                if (!logins.isEmpty()) {
                    activity.loginEditText.setText(logins.get(0));
                }
                break;
            default:
                break;
        }
    }
}
