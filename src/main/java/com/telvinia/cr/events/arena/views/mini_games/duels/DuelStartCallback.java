/*
 * Confirmation listener bound to one lobby entry: onConfirm joins that lobby's duel by passing its
 * lobby_id and ip to GrandArena, and onCancel does nothing.
 */
package com.telvinia.cr.events.arena.views.mini_games.duels;

import com.telvinia.cr.events.arena.GrandArena;
import com.telvinia.cr.events.arena.data.LobbiesRequestData;

import dialogs.ConfirmationListener;

public final class DuelStartCallback implements ConfirmationListener {
    public final LobbiesRequestData lobbyData;

    public DuelStartCallback(LobbiesRequestData item) {
        this.lobbyData = item;
    }

    @Override
    public final void onConfirm() {
        GrandArena.connectToDuels(lobbyData.lobby_id, lobbyData.ip);
    }

    @Override
    public final void onCancel() {
    }
}
