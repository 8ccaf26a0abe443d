package av;

import android.app.Activity;
import android.view.View;

import com.telvinia.cr.jobs.mail.GrandMailCheckingGame;

/**
 * The button of a mini-game's result, told apart by the int: 1, the mail job's barcode checking
 * game (it reports the finished game and takes the result down).
 */
public final class GameFinishListener implements View.OnClickListener {
    private final int action;
    private final Object game;
    private final Activity activity;

    public GameFinishListener(int action, Object game, Activity activity) {
        this.action = action;
        this.game = game;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1:
                GrandMailCheckingGame.$_lambda_packageButtonClickResult((GrandMailCheckingGame) game, activity, view);
                break;
            default:
                break;
        }
    }
}
