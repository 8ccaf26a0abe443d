package com.telvinia.cr.donate;

import android.content.Intent;
import android.view.View;

import com.telvinia.launcher.activities.DonateMenuActivity;

/** A top up button; the int picks it. 0: the donate page header's, which opens the launcher's donate screen. */
public final class TopUpButtonClickListener implements View.OnClickListener {
    private final GrandDonate donate;
    private final int id;

    public TopUpButtonClickListener(GrandDonate donate, int id) {
        this.donate = donate;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                donate.activity.startActivity(new Intent(donate.activity, DonateMenuActivity.class));
                break;
            default:
                break;
        }
    }
}
