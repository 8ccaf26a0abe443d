/*
 * Fetches the signed-in account with a GET on SERVER_API and parses the answer into
 * SessionManager.AccountInfo for the caller's RequestContext.
 */
package com.telvinia.launcher.network.grand.requests.api;

import com.telvinia.launcher.utils.SessionManager;

import java.util.HashMap;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The signed-in account (GET launcher/account, parameter device); answers SessionManager.AccountInfo. */
public final class AccountInfoRequest extends BaseRequest {
    public AccountInfoRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "account";
    }

    @Override
    public String getEndpoint() {
        return "launcher/account";
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        // Binds the requester to this request before sending; with no after-parse hook, this class
        // stores the parsed account nowhere itself.
        requester.request = this;
        requester.get(new ApiRequester.ParsedCallback(context, SessionManager.AccountInfo.class, null), params);
    }
}
