package com.telvinia.cr.jobs.mail;

import android.view.View;

/** A tap on a job screen's background picture: taken and ignored, so it does not reach the game world. */
public final class MiningBgClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
