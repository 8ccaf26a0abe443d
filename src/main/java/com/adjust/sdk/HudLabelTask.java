package com.adjust.sdk;

import com.telvinia.cr.hud.GrandHudMoneyAddFadeListener;
import com.telvinia.cr.hud.GrandHudMoneyAddFadeTask;
import com.telvinia.cr.hud.notifications.GrandRightNotification;

import java.util.Locale;

import utils.TimeFormatter;

/**
 * A runnable posted to the UI thread; the int says
 * which one. 4: fades out the HUD's money-change label (GrandHud.setLocalAddMoney); when the fade
 * ends the label is hidden. 7: the time-to-roll minute tick of the right-side HUD panel, showing the
 * seconds left. 8: its time-to-daily-reward minute tick, showing the minutes left as hours:minutes.
 */
public final class HudLabelTask implements Runnable {

    /** How long the money-change label takes to fade out. */
    public static final long FADE_MS = 2000L;

    public final Object owner;
    public final int kind;

    public HudLabelTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                GrandHudMoneyAddFadeTask task = (GrandHudMoneyAddFadeTask) owner;
                task.hud.hudMoneyAddText.animate().setListener(null).cancel();
                task.hud.hudMoneyAddText.animate().alpha(0f).setDuration(FADE_MS)
                        .setListener(new GrandHudMoneyAddFadeListener(task)).start();
                break;
            }
            case 7: {
                GrandRightNotification notification = (GrandRightNotification) owner;
                notification.timeToRollText.setText(TimeFormatter.format(Math.max(notification.timeToRoll, 0)));
                break;
            }
            case 8: {
                GrandRightNotification notification = (GrandRightNotification) owner;
                int minutes = Math.max(notification.timeToDR, 0);
                notification.timeToDRTime.setText(String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60));
                break;
            }
            default:
                break;
        }
    }
}
