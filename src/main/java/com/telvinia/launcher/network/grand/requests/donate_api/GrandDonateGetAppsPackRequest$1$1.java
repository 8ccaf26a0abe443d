/*
 * Empty TypeToken subclass whose only content is its type argument,
 * List<SessionManager.DonatePackInfo>; the constructor just calls super.
 */
package com.telvinia.launcher.network.grand.requests.donate_api;

import com.telvinia.launcher.utils.SessionManager;

import java.util.List;

class GrandDonateGetAppsPackRequest$1$1 extends k9.TypeToken<List<SessionManager.DonatePackInfo>> {


    public GrandDonateGetAppsPackRequest$1$1() {
        super();
    }
}
