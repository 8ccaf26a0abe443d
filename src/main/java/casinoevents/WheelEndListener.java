package casinoevents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.telvinia.cr.casino.GrandRoulette;
import com.telvinia.launcher.R;

/** The prize wheel has stopped: the win or loss panel shows the prize, and the chips are refreshed. */
public final class WheelEndListener extends AnimatorListenerAdapter {
    private final GrandRoulette roulette;

    public WheelEndListener(GrandRoulette roulette) {
        this.roulette = roulette;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        roulette.rootView.findViewById(roulette.isWin ? R.id.grand_victory_win : R.id.grand_victory_loss)
                .setVisibility(View.VISIBLE);
        roulette.updateCoins();
    }
}
