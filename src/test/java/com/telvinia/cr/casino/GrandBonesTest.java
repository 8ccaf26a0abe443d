/*
 * Tests the dice table screen, which the engine opens through dice_show with the table state, a
 * croupier name, the bet values and the seat slots, and updates through dice_setGameState. The
 * action button's label and effect follow the game state. In one state the button opens the bet
 * cards, a card copies its value into the input, and a later tap sends dice_setBet. In the other
 * states shown, a tap sends no dice call, and in state 4 the button is dimmed.
 */
package com.telvinia.cr.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** The dice table against players and a croupier ("dice"), opened by the engine on the game screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandBonesTest {

    /**
     * Five bet values; bet card 3 picks the third, 1000.
     */
    private static final String BETS = "[100,500,1000,5000,10000]";
    /**
     * Two slots, one taken by Ann with 500 and one empty.
     */
    private static final String SLOTS = "[[true,\"Ann\",\"500\"],[false,\"\",\"\"]]";

    /**
     * Casts the view to TextView, so it only suits ids of text views.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void playerPicksABetCardAndSendsIt() {
        try (GameScreen game = new GameScreen()) {
            game.engine("dice_show", "0", "0", "false", "Croupier", BETS, "0", "0", "1", SLOTS);
            // The two slots give three adapter items.
            assertEquals(3, ((RecyclerView) game.view(R.id.bones_slots_recycler)).getAdapter().getItemCount());
            game.tap(R.id.bones_action_btn);
            assertEquals(View.VISIBLE, game.view(R.id.bones_bets_container).getVisibility());
            game.tap(R.id.bones_bet_3_card);
            assertEquals("1000", text(game, R.id.trade_split_input));
            // The clock is advanced by 1100 before the second tap, which sends the chosen 1000 and
            // hides the cards.
            game.pass(1100);
            game.tap(R.id.bones_action_btn);
            assertEquals(Collections.singletonList("rpc dice_setBet 1000"), game.rpcs("rpc dice_"));
            assertEquals(View.GONE, game.view(R.id.bones_bets_container).getVisibility());
        }
    }

    @Test
    public void theActionFollowsTheStateAndIsIgnoredWhileTheRoundRuns() {
        try (GameScreen game = new GameScreen()) {
            game.engine("dice_show", "1", "0", "true", "Croupier", BETS, "0", "0", "0", SLOTS);
            assertEquals("Choose a bet", text(game, R.id.bones_action_text));
            game.tap(R.id.bones_action_btn);
            // In this state the label asks for a bet, yet the tap sends no dice call.
            assertTrue(game.rpcs("rpc dice_").isEmpty());
            game.engine("dice_setGameState", "2");
            assertEquals("Start the game", text(game, R.id.bones_action_text));
            game.engine("dice_setGameState", "4");
            assertEquals("Start the game", text(game, R.id.bones_action_text));
            // State 4 keeps the label of state 2 but dims the button to a quarter of its opacity.
            assertEquals(0.25f, game.view(R.id.bones_action_btn).getAlpha(), 0.001f);
        }
    }
}
