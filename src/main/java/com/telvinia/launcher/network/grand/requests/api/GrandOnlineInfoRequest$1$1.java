/*
 * Subclasses TypeToken so List<GameServerManager.OnlineInfo> stays available at run time despite
 * erasure.
 */
package com.telvinia.launcher.network.grand.requests.api;

import com.telvinia.launcher.utils.GameServerManager;

import java.util.List;

import k9.TypeToken;

class GrandOnlineInfoRequest$1$1 extends TypeToken<List<GameServerManager.OnlineInfo>> {
    public GrandOnlineInfoRequest$1$1() {}
}
