/*
 * Empty TypeToken subclass whose only content is its type argument,
 * List<SessionManager.PaymentInfo>; the constructor just calls super.
 */
package com.telvinia.launcher.network.grand.requests.donate_api;

import com.telvinia.launcher.utils.SessionManager;

import java.util.List;

class GrandPaymentsListRequest$2$1 extends k9.TypeToken<List<SessionManager.PaymentInfo>> {


    public GrandPaymentsListRequest$2$1() {
        super();
    }
}
