package com.telvinia.launcher.utils;

import nu.BaseRequest;
import state.AppState;

/** Answer of the account request: the account is kept in the session, which is then valid. */
final class SelectorBackClick implements BaseRequest.ResponseCallback {
    public final SessionManager session;
    public final AppState.ResultCallback callback;

    SelectorBackClick(SessionManager session, AppState.ResultCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        session.accountInfo = (SessionManager.AccountInfo) response;
        session.sessionValid = true;
        callback.onResult(true);
    }
}
