package com.telvinia.launcher.activities;

import com.telvinia.launcher.utils.SessionManager;

import nu.BaseRequest;

/** Error of the account request: the session is no longer valid and the screen shows the message. */
public final class AccountRequestListener implements BaseRequest.ErrorListener {
    public final SessionManager session;
    public final BaseRequest.ResponseCallback dialogCallback;

    public AccountRequestListener(SessionManager session, BaseRequest.ResponseCallback dialogCallback) {
        this.session = session;
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onError(int code, String message) {
        session.sessionValid = false;
        if (dialogCallback != null) {
            dialogCallback.onResponse(message);
        }
    }
}
