/*
 * Loads the account's characters with a GET on SERVER_API, parses them into the list type that
 * GrandCharactersRequest$1$1 captures, and stores that list in the CharacterManager singleton.
 */
package com.telvinia.launcher.network.grand.requests.api;

import com.telvinia.launcher.utils.CharacterManager;

import java.util.HashMap;
import java.util.List;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The signed-in account's characters (GET launcher/characters), kept in CharacterManager. */
public final class GrandCharactersRequest extends BaseRequest {
    public GrandCharactersRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "characters";
    }

    @Override
    public String getEndpoint() {
        return "launcher/characters";
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        ApiRequester requester = this.requester;
        requester.request = this;
        // The after-parse hook replaces CharacterManager's whole list, so later reads see only the
        // latest answer; CharacterCreateRequest reuses this same answer type.
        requester.get(new ApiRequester.ParsedCallback(context, new GrandCharactersRequest$1$1().getType(),
                result -> CharacterManager.getInstance().characters = (List<CharacterManager.CharacterInfo>) result), params);
    }
}
