package com.telvinia.cr.jobs.mail;

import android.view.View;

/**
 * A click that does nothing, told apart by the int: 0, a job screen's background (it takes the
 * tap so it does not reach the game world under the screen).
 */
public final class NoopClickListener implements View.OnClickListener {
    private final int action;

    public NoopClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
            default:
                break;
        }
    }
}
