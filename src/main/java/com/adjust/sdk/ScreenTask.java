package com.adjust.sdk;

import com.telvinia.cr.events.halloween_new.features.challenge.GrandHalloweenEnergyChallengeAllPrizes;

import com.telvinia.cr.education.views.GrandEducationDialog;

/**
 * A task of the project (not Adjust's); the int picks the body. 6: the voice line of an education
 * dialog is over: the dialog ends (GrandEducationDialog.finishDialog). 4: one tick of the Halloween
 * energy rating's all-prizes countdown to the end of the event. 1: the value pack's store purchase went
 * through: it closes.
 */
public final class ScreenTask implements Runnable {
    private final Object target;
    private final int id;

    public ScreenTask(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 6:
                GrandEducationDialog.finishDialog((GrandEducationDialog) target);
                break;
            case 1:
                ((com.telvinia.cr.events.vs_packs.GrandValuePack) target).close();
                break;
            case 4: {
                GrandHalloweenEnergyChallengeAllPrizes screen = (GrandHalloweenEnergyChallengeAllPrizes) target;
                if (screen.toEndEvent != null) {
                    screen.toEndEvent.setText(utils.TimeFormatter.format(screen.endTime));
                }
                break;
            }
        }
    }
}
