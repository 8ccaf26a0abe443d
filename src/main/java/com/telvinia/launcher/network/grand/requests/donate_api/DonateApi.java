package com.telvinia.launcher.network.grand.requests.donate_api;

import com.telvinia.launcher.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/**
 * The account's donate info (GET donate/info): its coin balance and timed bonus, and the donate
 * packs with the sale (its banner image and the seconds it still runs). The session keeps it.
 */
public final class DonateApi extends BaseRequest {
    /** The answer. */
    public static final class DonateInfo {
        public int donate;
        public int bonusTime;
        public int bonusFactor;
        public List<SessionManager.DonateState.DonateStateItem> items;
        public int count;
        public String label;
    }

    public DonateApi() {
        super(SERVER_DONATE_API);
    }

    @Override
    public String getApiName() {
        return "donate_info";
    }

    @Override
    public String getEndpoint() {
        return "donate/info";
    }

    /** Loads the donate info into the session, then hands it to the callback. */
    public void fetchDonateInfo(ResponseCallback callback) {
        execute(callback);
    }

    /** Loads the donate info and hands the account's GC balance to the callback (on the main thread). */
    public void requestBalance(Consumer<Integer> callback) {
        fetchDonateInfo(info -> callback.accept(((DonateInfo) info).donate));
    }

    public void addCallback(Consumer<Integer> callback) { requestBalance(callback); }
    public void getBalance(Consumer<Integer> callback) { requestBalance(callback); }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        requester.request = this;
        requester.get(new ApiRequester.ParsedCallback(context, DonateInfo.class, result -> store((DonateInfo) result)), params);
    }

    static void store(DonateInfo info) {
        SessionManager session = SessionManager.getInstance();
        session.accountInfo.donate = info.donate;
        session.accountInfo.bonusTime = info.bonusTime;
        session.accountInfo.bonusFactor = info.bonusFactor;
        SessionManager.DonateState state = new SessionManager.DonateState();
        if (info.items != null) {
            state.items = new ArrayList<>(info.items);
        }
        state.count = info.count;
        state.label = info.label;
        session.donateState = state;
        // the sale the main menu counts down: its banner and the seconds it still runs
        session.saleInfo = new SessionManager.SaleInfo();
        session.saleInfo.imageUrl = info.label;
        session.saleInfo.endTime = (int) (System.currentTimeMillis() / 1000) + info.count;
    }
    public void requestInfo(ResponseCallback callback) { fetchDonateInfo(callback); }
    public void requestDonateApi(ResponseCallback callback) { fetchDonateInfo(callback); }
}
