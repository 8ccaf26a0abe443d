package com.applovin.impl.sdk;

import android.view.View;

import com.telvinia.cr.jobs.mail.GrandMailCheckingGame;

/**
 * A task run on the UI thread, told apart by the int: 3, the click animation of the mail checking
 * game's result button.
 */
public final class MailButtonAnimationTask implements Runnable {
    private final int action;
    private final Object target;
    private final View view;

    public MailButtonAnimationTask(int action, Object target, View view) {
        this.action = action;
        this.target = target;
        this.view = view;
    }

    @Override
    public void run() {
        switch (action) {
            case 3:
                GrandMailCheckingGame.$_lambda_packageButtonClickAnimation((GrandMailCheckingGame) target, view);
                break;
            default:
                break;
        }
    }
}
