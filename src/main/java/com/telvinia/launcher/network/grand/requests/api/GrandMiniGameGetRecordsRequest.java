/*
 * Describes the "game_getrecords" call to "minigame/getrecords". execute binds this request to its
 * ApiRequester and sends it with an empty JSON parameter object, leaving the reply to
 * RecordsCallback. requiresAuth is not overridden, so the BaseRequest default applies.
 */
package com.telvinia.launcher.network.grand.requests.api;

import java.util.HashMap;

import org.json.JSONObject;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public final class GrandMiniGameGetRecordsRequest extends BaseRequest {
    /**
     * Kept through ProGuard so login and score keep their field names.
     */
    @Keep
    @KeepClassMembers
    public static class RecordInfo {
        public String login;
        public int score;
    }

    public GrandMiniGameGetRecordsRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "game_getrecords";
    }

    @Override
    public String getEndpoint() {
        return "minigame/getrecords";
    }

    @Override
    public void execute(final RequestContext context, final HashMap errorResponse) {
        ApiRequester requester = this.requester;
        requester.request = this;
        requester.sendWithParams(new RecordsCallback(this, context), new JSONObject());
    }

}
