package com.adjust.sdk;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.events.arena.views.GrandArenaResult;

import java.util.Locale;

/**
 * A task of the project (not Adjust's), posted to the UI thread; the int picks the body. 8: a
 * second of the arena result's countdown: the time left shows as mm:ss and counts down; at 0 the
 * countdown stops and the game reconnects to the main server. 7: a Halloween room is skipped by watching an ad.
 */
public final class EventRunnable implements Runnable {
    private final Object target;
    private final int id;

    public EventRunnable(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 8: {
                GrandArenaResult result = (GrandArenaResult) target;
                result.timerView.setText(String.format(Locale.getDefault(), "%02d:%02d", result.time / 60, result.time % 60));
                if (result.time > 0) {
                    result.time--;
                } else if (result.timer != null) {
                    result.timer.cancel();
                    result.timer = null;
                    NvEventQueueActivity.reconnectToMainServer();
                }
                break;
            }
            case 7:
                com.telvinia.cr.events.halloween_new.features.location.GrandHalloweenLocation.sendSkipAdRpc((room.RoomData) target);
                break;
            default:
                break;
        }
    }
}
