package com.telvinia.cr.drom.fragments;

import com.telvinia.cr.events.GrandPixelBattle;
import com.telvinia.cr.hud.ChatCommands;

/** A chat command's handler; the int picks the screen. 8: "/pb" opens the pixel battle page. */
public final class PixelBattleHandler implements ChatCommands.Command {
    private final Object owner;
    private final int id;

    public PixelBattleHandler(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run(String[] words, boolean sendOnServer) {
        switch (id) {
            case 8:
                GrandPixelBattle.showBattle((GrandPixelBattle) owner);
                break;
        }
    }
}
