package com.telvinia.cr.mail_warehouse;

import android.view.View;

import com.telvinia.cr.jobs.tesla.GrandTesla;

/**
 * The exit button of a job card, told apart by the int: 1, the Tesla factory job: the card fades
 * out and goes; leaving a mini-game unfinished tells the engine grandTesla_gameEnd, leaving the
 * main screen tells it nothing.
 */
public final class TakeClickListener implements View.OnClickListener {
    private final int action;
    private final Object host;
    private final View card;

    public TakeClickListener(int action, Object host, View card) {
        this.action = action;
        this.host = host;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1:
                GrandTesla tesla = (GrandTesla) host;
                at.ExitClickListener.leave(view, card, tesla.workMainScreen != null && tesla.workMainScreen.view == card, "grandTesla_gameEnd");
                break;
            default:
                break;
        }
    }
}
