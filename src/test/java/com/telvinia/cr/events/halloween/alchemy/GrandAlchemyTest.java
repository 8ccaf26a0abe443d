/*
 * Checks the alchemy game screen: an open message with a level sets the target, tapping two
 * element rows brews, and the outcome or an exit goes back as an rpc.
 */
package com.telvinia.cr.events.halloween.alchemy;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandAlchemyTest {

    @SuppressWarnings("unchecked")
    private static void tapRow(GameScreen game, int position) {
        RecyclerView list = game.view(R.id.alchemy_recycler);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
        game.idle();
    }

    @Test
    public void brewingTheTargetSendsASuccessfulResult() throws Exception {
        try (GameScreen game = new GameScreen()) {
            game.engine("alchemyGame_open", "0");
            assertEquals("Steam", ((TextView) game.view(R.id.alchemy_result_title)).getText().toString());
            tapRow(game, 0);
            tapRow(game, 1);
            // The result rpc only arrives after the brew finishes, so this polls up to 50 times at
            // 100 ms, about 5 s, idling the looper each round.
            for (int i = 0; i < 50 && game.rpcs("rpc alchemy_result").isEmpty(); i++) {
                Thread.sleep(100);
                game.idle();
            }
            assertEquals(Collections.singletonList("rpc alchemy_result true"), game.rpcs("rpc alchemy_result"));
        }
    }

    @Test
    public void closeSendsExit() {
        try (GameScreen game = new GameScreen()) {
            game.engine("alchemyGame_open", "7");
            game.tap(R.id.alchemy_close);
            assertEquals(Collections.singletonList("rpc alchemy_exit"), game.rpcs("rpc alchemy_exit"));
        }
    }
}
