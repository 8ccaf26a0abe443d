package com.telvinia.launcher.activities.auth;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.telvinia.launcher.network.grand.requests.api.GrandCharactersRequest;
import com.telvinia.launcher.network.grand.requests.api.GrandListPromoCodesRequest;
import com.telvinia.launcher.network.grand.requests.api.TokenRefreshRequest;
import com.telvinia.launcher.utils.SessionManager;

import services.ServiceLocator;
import state.AppState;
import toast.ToastHelper;

/**
 * What follows a sign-in the game server accepted (its answer carries the session token): the
 * token is kept; a linking from the settings (type "update") goes back there; a sign-in loads the
 * account, its characters and its promo prizes, and goes on to choosing a login when the account
 * has none yet, else to the screen the launcher goes to with a session.
 */
public final class SignInDone {
    private SignInDone() {}

    public static void onAnswer(Activity activity, String type, Object answer) {
        String token = ((TokenRefreshRequest.TokenResponse) answer).token;
        SessionManager session = SessionManager.getInstance();
        session.setSessionToken(token);
        if ("update".equals(type)) {
            AppState.getInstance().openScreen(activity, AppState.AppScreen.SETTINGS);
            return;
        }
        session.loadAccountInfo(success -> loadCharacters(activity),
                message -> failed(activity, String.valueOf(message)));
    }

    /** Then the account's characters and its promo prizes, and on to the next screen. */
    private static void loadCharacters(Activity activity) {
        GrandCharactersRequest characters = ServiceLocator.get(GrandCharactersRequest.class);
        characters.listener = (code, message) -> failed(activity, message);
        characters.execute(list -> {
            GrandListPromoCodesRequest prizes = ServiceLocator.get(GrandListPromoCodesRequest.class);
            prizes.listener = (code, message) -> failed(activity, message);
            prizes.execute(promo -> {
                AppState state = AppState.getInstance();
                state.openScreen(activity, SessionManager.getInstance().accountInfo.userName == null
                        ? AppState.AppScreen.LOGIN : state.nextScreen(activity));
            });
        });
    }

    /** The sign-in did not succeed: the reason is shown and the sign-in menu opens again. */
    public static void failed(Activity activity, String reason) {
        ToastHelper.makeText(activity, reason, Toast.LENGTH_SHORT).show();
        AppState.getInstance().openScreen(activity, AppState.AppScreen.AUTH, new Bundle(), true);
    }
}
