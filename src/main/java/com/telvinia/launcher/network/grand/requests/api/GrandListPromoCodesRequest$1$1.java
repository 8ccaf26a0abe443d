/*
 * Subclasses TypeToken so the type List<SessionManager.PromoPrizeInfo> remains available at run
 * time despite erasure.
 */
package com.telvinia.launcher.network.grand.requests.api;

import com.telvinia.launcher.utils.SessionManager;

import java.util.List;

import k9.TypeToken;

class GrandListPromoCodesRequest$1$1 extends TypeToken<List<SessionManager.PromoPrizeInfo>> {
    public GrandListPromoCodesRequest$1$1() {}
}
