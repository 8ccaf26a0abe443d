package com.telvinia.cr.jobs.mail;

import android.view.View;

/** A tap on a barcode cell of the checking game: marks or unmarks it as misprinted. */
public final class BarcodeCellListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        GrandMailCheckingGame.$_lambda_barcodeCellClick(view);
    }
}
