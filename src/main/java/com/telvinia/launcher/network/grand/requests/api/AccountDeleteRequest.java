package com.telvinia.launcher.network.grand.requests.api;

import java.util.HashMap;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;
import org.json.JSONObject;

/**
 * Deletes the signed-in player's game account (POST launcher/account/delete, with the session
 * token; parameter login, the account's login typed as confirmation); answers a DeleteResponse.
 */
public final class AccountDeleteRequest extends BaseRequest {
    /** Whether the account is gone. */
    public static class DeleteResponse {
        public boolean success;
    }

    public AccountDeleteRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "account_delete";
    }

    @Override
    public String getEndpoint() {
        return "launcher/account/delete";
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        requester.request = this;
        requester.sendWithParams(new ApiRequester.ParsedCallback(context, DeleteResponse.class, null), new JSONObject(params));
    }
}
