/*
 * Covers the betting screen, which the engine opens with a balance and bet statistics. After the
 * screen asks for them, the engine fills it with matches, profile data or rating rows. Tapping a
 * match opens a bet form, where both an outcome and an amount must be set before oneXBet_makeBet
 * is sent; otherwise a toast names what is missing and no call goes out. The line list and the bet
 * form appear after a delay, so the tests wait with game.idle or game.waitForRpc before asserting.
 */
package com.telvinia.cr.businesses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.EditText;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandOneXBetTest {

    /**
     * Two matches, ids 12 and 13; each row holds the title, both team names, a timestamp and three
     * coefficients.
     */
    static final String MATCHES = "[[12,\"Spartak - CSKA\",\"Spartak\",\"CSKA\",\"\",\"\",\"2025-08-15 18:30:00\",1.85,3.2,4.1],"
            + "[13,\"Zenit - Dynamo\",\"Zenit\",\"Dynamo\",\"\",\"\",\"2025-08-16 20:00:00\",1.5,3.9,6.0]]";

    /** Opens the live matches and the bet form of the second one, and forgets the calls so far. */
    private static void openLiveBet(BusinessesGame game) {
        // A live bet needs no counters, so all four statistics are zero.
        game.engine("oneXBet_open", "5000", "0", "0", "0", "0");
        game.tap(R.id.xbet_live_btn);
        // The live list is filled by oneXBet_complete, while the line list uses
        // oneXBetLine_complete.
        game.engine("oneXBet_complete", MATCHES);
        ((ViewGroup) ((ViewGroup) game.view(R.id.xbet_scroll_table_layout)).getChildAt(1)).findViewById(R.id.xbet_make_bet).performClick();
        // The bet form opens after a short delay, so the screen is idled before it is used.
        game.idle(100);
        game.rpcs();
    }

    @Test
    public void aBetIsMadeOnALineMatch() throws Exception {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("oneXBet_open", "5000", "2", "1500", "3", "2500");
            // Trace: the second and third open arguments give the live bet count 2 and the sum
            // 1500, shown grouped as "1 500 $".
            assertEquals("2", game.text(R.id.xbet_live_bets_count));
            assertEquals("1 500 $", game.text(R.id.xbet_live_bets_sum));

            game.tap(R.id.xbet_line_btn);
            // The matches request goes out asynchronously, so the test waits for it before reading
            // the calls.
            game.waitForRpc("rpc oneXBet_getMatches");
            assertEquals(game.list("rpc setAntiPause true", "rpc oneXBet_getMatches 0 false"), game.rpcs());
            game.engine("oneXBetLine_complete", MATCHES);
            assertEquals(2, game.rows(R.id.xbet_scroll_table_layout));
            ViewGroup first = (ViewGroup) ((ViewGroup) game.view(R.id.xbet_scroll_table_layout)).getChildAt(0);
            // The list row reformats the timestamp into month.day and hour:minute on two lines.
            assertEquals("08.15\n18:30", ((android.widget.TextView) first.findViewById(R.id.xbet_time)).getText().toString());

            first.findViewById(R.id.xbet_make_bet).performClick();
            game.idle(100);
            assertEquals("Spartak", game.text(R.id.xbet_left_player_name));
            assertEquals("5 000", game.text(R.id.xbet_punch_balance));
            game.tap(R.id.xbet_coeff_1);
            ((EditText) game.view(R.id.xbet_bet_text)).setText("100");
            // The potential win is the amount times the chosen coefficient: 100 × 1.85 = 185.
            assertEquals("185", game.text(R.id.xbet_bet));
            game.tap(R.id.xbet_make_bet_btn);
            // The call carries the amount, the match id and its quoted title, and sending it
            // closes the form.
            assertEquals(game.list("rpc oneXBet_makeBet 100 12 \"Spartak - CSKA\" 0"), game.rpcs());
            assertNull(game.view(R.id.xbet_make_bet_btn));

            game.tap(R.id.xbet_close_btn);
            game.tap(R.id.xbet_exit_btn);
            // Closing the form sends nothing; only leaving the whole screen sends setAntiPause
            // false.
            assertEquals(game.list("rpc setAntiPause false"), game.rpcs());
            assertNull(game.view(R.id.xbet_live_btn));
        }
    }

    @Test
    public void aBetNeedsAnOutcomeAndAnAmount() {
        try (BusinessesGame game = new BusinessesGame()) {
            openLiveBet(game);
            // With no outcome chosen the form refuses first, before it looks at the amount.
            game.tap(R.id.xbet_make_bet_btn);
            assertEquals("Choose an outcome", game.toast());
            game.tap(R.id.xbet_coeff_3);
            game.tap(R.id.xbet_make_bet_btn);
            assertEquals("Enter your bet", game.toast());
            // Neither refusal sends a call.
            assertEquals(game.list(), game.rpcs());
            game.tap(R.id.xbet_back_btn);
            assertNull(game.view(R.id.xbet_make_bet_btn));
        }
    }

    @Test
    public void theBetFormShowsTheMatchTime() {
        try (BusinessesGame game = new BusinessesGame()) {
            openLiveBet(game);
            android.widget.TextView time = game.view(R.id.xbet_modal_container).findViewById(R.id.xbet_time);
            assertEquals(true, time.isShown());
            // Unlike the list row, the form shows the timestamp as delivered.
            assertEquals("2025-08-16 20:00:00", time.getText().toString());
        }
    }

    @Test
    public void aBetTooLongForAnIntIsRefused() {
        try (BusinessesGame game = new BusinessesGame()) {
            openLiveBet(game);
            game.tap(R.id.xbet_coeff_3);
            ((EditText) game.view(R.id.xbet_bet_text)).setText("99999999999");
            game.tap(R.id.xbet_make_bet_btn);
            assertEquals("Enter your bet", game.toast());
            assertEquals(game.list(), game.rpcs());
        }
    }

    @Test
    public void theProfileShowsThePlayersBets() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("oneXBet_open", "5000", "0", "0", "0", "0");
            game.rpcs();
            game.tap(R.id.xbet_profile_btn);
            // Opening the profile asks for its data, and the view fills only after
            // oneXBetProfile_complete.
            assertEquals(game.list("rpc oneXBetProfile_getData"), game.rpcs());
            game.engine("oneXBetProfile_setData", "12", "60", "5", "9000", "7", "4000");
            game.engine("oneXBetProfile_addItem", "Spartak - CSKA", "100", "185", "1", "15.08");
            game.engine("oneXBetProfile_addItem", "Zenit - Dynamo", "200", "0", "0", "16.08");
            game.engine("oneXBetProfile_complete");
            // Trace: the second data argument gives "60%" and the fourth gives "9000 $".
            assertEquals("60%", game.text(R.id.xbet_profile_win_rate));
            assertEquals("9000 $", game.text(R.id.xbet_profile_win_sum));
            ViewGroup list = (ViewGroup) game.view(R.id.xbet_scroll_table_layout);
            // The fourth item argument decides the label: 1 reads "Won" and 0 reads "Lost".
            assertEquals("Won", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.xbet_sort_by_result)).getText().toString());
            assertEquals("Lost", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.xbet_sort_by_result)).getText().toString());

            game.tap(R.id.xbet_close_btn);
            assertNull(game.view(R.id.xbet_profile_win_rate));
        }
    }

    @Test
    public void theRatingShowsTheRowsOfTheChosenSport() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("oneXBet_open", "5000", "0", "0", "0", "0");
            game.tap(R.id.xbet_rating_btn);
            game.engine("oneXBetRating_addRatingItem", "1", "0", "0", "RU", "Spartak", "1500", "", "Ivan");
            game.engine("oneXBetRating_addRatingItem", "2", "0", "0", "RU", "Zenit", "1200", "", "Oleg");
            game.engine("oneXBetRating_addRatingItem", "1", "0", "1", "RU", "CSKA", "900", "", "Petr");
            game.engine("oneXBetRating_complete");
            // Two items have 0 as their third argument and show by default; the one with 1 appears
            // under hockey, so the list shrinks to one row.
            assertEquals(2, game.rows(R.id.xbet_scroll_table_layout));
            assertEquals("Spartak", game.text(R.id.xbet_rating_team));
            assertEquals("Ivan", game.text(R.id.xbet_rating_name));
            assertEquals("1500", game.text(R.id.xbet_rating_value));
            game.tap(R.id.xbet_rating_hockey);
            assertEquals(1, game.rows(R.id.xbet_scroll_table_layout));
        }
    }
}
