package com.telvinia.cr.drom.fragments;

import java.util.function.Consumer;

import com.telvinia.cr.events.take_charge.GrandTakeChargeLeaderboard;

import so.LeaderboardUser;

/** A tapped row's item; the int picks the screen. 10: the Take the Charge leaderboard shows the row's prize. */
public final class ErrorHandler implements Consumer<Object> {
    private final Object owner;
    private final int id;

    public ErrorHandler(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void accept(Object item) {
        switch (id) {
            case 10:
                GrandTakeChargeLeaderboard.showUserPrize((GrandTakeChargeLeaderboard) owner, (LeaderboardUser) item);
                break;
        }
    }
}
