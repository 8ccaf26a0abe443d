/*
 * Subclasses TypeToken so List<SessionManager.RulesInfo> stays available at run time despite
 * erasure.
 */
package com.telvinia.launcher.network.grand.requests.api;

import com.telvinia.launcher.utils.SessionManager;

import java.util.List;

import k9.TypeToken;

class GrandRulesRequest$1$1 extends TypeToken<List<SessionManager.RulesInfo>> {
    public GrandRulesRequest$1$1() {}
}
