/*
 * Response callback: for kind 2 the response's payment methods join the session's payments and the
 * result callback gets true; other kinds do nothing.
 */
package com.applovin.impl;

import com.telvinia.launcher.utils.SessionManager;

import java.util.List;

import nu.BaseRequest;
import state.AppState;

/** Answers of the session's list requests; the int says which (2: payment methods by sum). */
public final class PaymentMethodsCallback implements BaseRequest.ResponseCallback {
    public final int kind;
    public final SessionManager session;
    public final AppState.ResultCallback callback;

    public PaymentMethodsCallback(int kind, SessionManager session, AppState.ResultCallback callback) {
        this.kind = kind;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        switch (kind) {
            case 2:
                // The response is cast to a List of PaymentInfo; adding them before onResult(true)
                // lets the caller read session.payments at once.
                session.payments.addAll((List<SessionManager.PaymentInfo>) response);
                callback.onResult(true);
                break;
            default:
                break;
        }
    }
}
