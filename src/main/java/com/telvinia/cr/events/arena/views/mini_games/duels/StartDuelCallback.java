/*
 * Confirmation listener that, once confirmed, joins the duel lobby whose data it was built with;
 * cancelling does nothing.
 */
package com.telvinia.cr.events.arena.views.mini_games.duels;

import com.telvinia.cr.events.arena.GrandArena;
import com.telvinia.cr.events.arena.data.LobbiesRequestData;

import dialogs.ConfirmationListener;

public final class StartDuelCallback implements ConfirmationListener {
    public final LobbiesRequestData lobbyData;

    public StartDuelCallback(LobbiesRequestData lobbyData) {
        this.lobbyData = lobbyData;
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onConfirm() {
        // Only the stored lobby id and IP are passed on to the arena.
        GrandArena.connectToDuels(this.lobbyData.lobby_id, this.lobbyData.ip);
    }
}
