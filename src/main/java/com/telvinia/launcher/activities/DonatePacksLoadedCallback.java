/*
 * Refreshes the pack screen's adapter after a donate info request. It rebuilds the code-to-price
 * map from the session's pack list, swaps in the list and the map, and redraws.
 */
package com.telvinia.launcher.activities;

import com.telvinia.cr.drom.fragments.SelectorFunction;
import com.telvinia.launcher.utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

import nu.BaseRequest;

/**
 * The donate info is loaded (1): the pack screen shows the balance and the packs again; a price
 * the store already gave is kept.
 */
public final class DonatePacksLoadedCallback implements BaseRequest.ResponseCallback {
    public final DonatePacksNewMenuActivity activity;
    public final int action;

    public DonatePacksLoadedCallback(DonatePacksNewMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResponse(Object response) {
        // Only action 1 does anything; any other value returns at once.
        if (action != 1) {
            return;
        }
        activity.updateAccountInfo();
        // Without an adapter the balance still updates, but the pack list is left alone.
        if (activity.donatePacksAdapter == null) {
            return;
        }
        SessionManager.DonateState state = SessionManager.getInstance().donateState;
        // A fresh map, so codes no longer in the session's list drop out of the adapter's map.
        Map<String, String> prices = new HashMap<>();
        SelectorFunction loading = new SelectorFunction(1);
        for (SessionManager.DonateState.DonateStateItem pack : state.items) {
            // A code with no entry yet, such as a newly listed pack, gets the value
            // SelectorFunction(1) gives for that pack.
            String known = activity.donatePacksAdapter.itemMap.get(pack.code);
            prices.put(pack.code, known != null ? known : loading.apply(pack));
        }
        // The list and the map are set before the redraw so rows read matching data.
        activity.donatePacksAdapter.items = state.items;
        activity.donatePacksAdapter.itemMap = prices;
        activity.donatePacksAdapter.notifyDataSetChanged();
    }
}
