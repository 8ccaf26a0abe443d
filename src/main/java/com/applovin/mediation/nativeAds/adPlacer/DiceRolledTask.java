package com.applovin.mediation.nativeAds.adPlacer;

import com.telvinia.cr.casino.GrandNewBones;

/**
 * A task of the project (not AppLovin's); the int picks the body. 1: a die has finished rolling
 * (GrandNewBones.roll): the game moves on from that player's throw.
 */
public final class DiceRolledTask implements Runnable {
    private final int player;
    private final int id;
    private final Object target;

    public DiceRolledTask(int player, int id, Object target) {
        this.player = player;
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        switch (id) {
            case 1:
                ((GrandNewBones) target).updateGameResult(player);
                break;
        }
    }
}
