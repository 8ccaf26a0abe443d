package com.telvinia.launcher.network.grand.requests.donate_api;

import com.telvinia.launcher.utils.SessionManager;

import java.util.HashMap;
import java.util.List;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The donate packs on sale (GET donate/packs), kept in the session. */
public final class GrandDonatePackRequest extends BaseRequest {
    public GrandDonatePackRequest() {
        super(SERVER_DONATE_API);
    }

    @Override
    public String getApiName() {
        return "donate_packs";
    }

    @Override
    public String getEndpoint() {
        return "donate/packs";
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        ApiRequester requester = this.requester;
        requester.request = this;
        requester.get(new ApiRequester.ParsedCallback(context, new GrandDonatePackRequest$1$1().getType(),
                result -> {
                    SessionManager.getInstance().donatePacks = (List<SessionManager.DonatePackInfo>) result;
                    SessionManager.getInstance().packInfo = offer((List<SessionManager.DonatePackInfo>) result);
                }), params);
    }

    /** The packs as the HUD's discount offer: each priced at its coins (a GC a unit, as the donate screens count), its benefit the discount. */
    static SessionManager.SessionInfo offer(List<SessionManager.DonatePackInfo> packs) {
        SessionManager.SessionInfo info = new SessionManager.SessionInfo();
        for (SessionManager.DonatePackInfo pack : packs) {
            SessionManager.SessionInfo.Pack offered = new SessionManager.SessionInfo.Pack();
            offered.productId = pack.packName;
            offered.price = pack.coins;
            offered.coins = pack.coins;
            offered.discountPercent = pack.benefitPercent;
            offered.bonusCoins = pack.doubleBenefitCoins;
            info.packs.add(offered);
        }
        return info;
    }
}
