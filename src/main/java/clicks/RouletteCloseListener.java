package clicks;

import android.view.View;

import com.telvinia.cr.casino.GrandRoulette;
import com.telvinia.launcher.R;

/** The prize roulette's loss panel close button: the panel goes, the roulette stays. */
public final class RouletteCloseListener implements View.OnClickListener {
    private final GrandRoulette roulette;

    public RouletteCloseListener(GrandRoulette roulette, int id) {
        this.roulette = roulette;
    }

    @Override
    public void onClick(View view) {
        roulette.rootView.findViewById(R.id.grand_victory_loss).setVisibility(View.GONE);
    }
}
