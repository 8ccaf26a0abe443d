package com.applovin.impl;

import com.telvinia.game.hud.pause.GrandPauseMenu;

import org.json.JSONObject;

/**
 * Runnable of the project (not AppLovin's): the int picks the body, run against the captured
 * values. 4: hands a pause packet to the pause menu on the UI thread.
 */
public final class PausePacketTask implements Runnable {
    private final int id;
    private final Object first;
    private final Object second;

    public PausePacketTask(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (id) {
            case 4:
                GrandPauseMenu.dispatchPauseMenuPacket((GrandPauseMenu) first, (JSONObject) second);
                break;
        }
    }
}
