/*
 * Loads the game servers with their online counts through a GET on SERVER_API that needs no
 * session, and publishes them in GameServerManager's static fields.
 */
package com.telvinia.launcher.network.grand.requests.api;

import com.telvinia.launcher.utils.GameServerManager;

import java.util.HashMap;
import java.util.List;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The game servers with their online counts (GET launcher/online), kept in GameServerManager. */
public final class GrandOnlineInfoRequest extends BaseRequest {
    public GrandOnlineInfoRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "online";
    }

    @Override
    public String getEndpoint() {
        return "launcher/online";
    }

    @Override
    public boolean requiresAuth() {
        // Marked as not needing a session, like the news and rules requests.
        return false;
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        ApiRequester requester = this.requester;
        requester.request = this;
        requester.get(new ApiRequester.ParsedCallback(context, new GrandOnlineInfoRequest$1$1().getType(),
                result -> {
                    GameServerManager.onlineServers = (List<GameServerManager.OnlineInfo>) result;
                    // The count is set from the new list right after the list itself, so the two
                    // stay in step: an answer with three servers gives a serverCount of 3.
                    GameServerManager.serverCount = GameServerManager.onlineServers.size();
                }), params);
    }
}
