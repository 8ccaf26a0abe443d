package com.telvinia.cr.jobs.mail;

import android.view.View;

/**
 * The "try again" button of a mail mini-game's error, told apart by the int: 0, the barcode
 * checking game (the failed game and the fresh one set up behind the error).
 */
public final class ErrorRetryListener implements View.OnClickListener {
    private final int action;
    private final Object game;
    private final Object retryGame;

    public ErrorRetryListener(int action, Object game, Object retryGame) {
        this.action = action;
        this.game = game;
        this.retryGame = retryGame;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                GrandMailCheckingGame.$_lambda_packageButtonClickErrorRetry((GrandMailCheckingGame) game, (GrandMailCheckingGame) retryGame, view);
                break;
            default:
                break;
        }
    }
}
