package com.applovin.impl;

import android.view.View;

import com.telvinia.cr.education.GrandEducationManager;

import java.util.concurrent.atomic.AtomicReference;

import education.EducationStep;

/**
 * A task of the project (not AppLovin's); the int picks the body. 3: the speedometer's buttons have
 * opened for the tutorial: they become the target of the BUTTONS_OPEN hint, which is shown.
 */
public final class TutorialButtonsTask implements Runnable {
    private final int id;
    private final Object first;
    private final Object second;

    public TutorialButtonsTask(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (id) {
            case 3: {
                GrandEducationManager manager = (GrandEducationManager) first;
                AtomicReference<Object> target = (AtomicReference<Object>) second;
                target.set(manager.speedometer.getToggleButtons());
                if (target.get() != null) {
                    manager.showStep(EducationStep.BUTTONS_OPEN, (View) target.get());
                }
                break;
            }
        }
    }
}
