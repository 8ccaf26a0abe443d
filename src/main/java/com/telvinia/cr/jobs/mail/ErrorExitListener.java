package com.telvinia.cr.jobs.mail;

import android.view.View;

/**
 * The "leave" button of a mail mini-game's error, told apart by the int: 0, the barcode
 * checking game (the failed game and the fresh one set up behind the error).
 */
public final class ErrorExitListener implements View.OnClickListener {
    private final int action;
    private final Object game;
    private final Object retryGame;

    public ErrorExitListener(int action, Object game, Object retryGame) {
        this.action = action;
        this.game = game;
        this.retryGame = retryGame;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                GrandMailCheckingGame.$_lambda_packageButtonClickErrorExit((GrandMailCheckingGame) game, (GrandMailCheckingGame) retryGame, view);
                break;
            default:
                break;
        }
    }
}
