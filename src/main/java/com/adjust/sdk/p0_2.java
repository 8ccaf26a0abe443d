package com.adjust.sdk;

import com.telvinia.cr.hud.GrandHudMoneyAddFadeListener;
import com.telvinia.cr.hud.GrandHudMoneyAddFadeTask;

/**
 * A runnable posted to the UI thread, named like a library class by the decompiler; the int says
 * which one. 4: fades out the HUD's money-change label (GrandHud.setLocalAddMoney); when the fade
 * ends the label is hidden.
 */
public final class p0_2 implements Runnable {

    /** How long the money-change label takes to fade out. */
    public static final long FADE_MS = 2000L;

    public final Object owner;
    public final int kind;

    public p0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                GrandHudMoneyAddFadeTask task = (GrandHudMoneyAddFadeTask) owner;
                task.hud.hudMoneyAddText.animate().cancel();
                task.hud.hudMoneyAddText.animate().alpha(0f).setDuration(FADE_MS)
                        .setListener(new GrandHudMoneyAddFadeListener(task)).start();
                break;
            }
            default:
                break;
        }
    }
}
