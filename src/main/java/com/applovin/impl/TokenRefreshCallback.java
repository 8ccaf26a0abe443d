package com.applovin.impl;

import com.telvinia.launcher.network.grand.requests.api.TokenRefreshRequest;
import com.telvinia.launcher.utils.SessionManager;

import nu.BaseRequest;

/** Answer of the token refresh: the new token is kept in the session and handed to the caller. */
public final class TokenRefreshCallback implements BaseRequest.ResponseCallback {
    public final SessionManager session;
    public final SessionManager.TokenCallback callback;

    public TokenRefreshCallback(SessionManager session, SessionManager.TokenCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        String token = ((TokenRefreshRequest.TokenResponse) response).token;
        session.setSessionToken(token);
        callback.onToken(token);
    }
}
