/*
 * Walks the ultimate cases window. It opens it with a balance, categories and cases, checks the
 * cards it builds, then asks for one case's data and opens it with a count of five. Finally it
 * closes both windows. While the case window is up its strip keeps the looper busy, so the test
 * delivers engine data with Engine.deliver and clicks views directly instead of using the idling
 * helpers.
 */
package com.telvinia.cr.events.ultimate_cases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import engine.Engine;

/** The ultimate cases ("ultimateCases"): headings of cases, a case's data, its opening request. */
@RunWith(RobolectricTestRunner.class)
public class GrandUltimateCasesTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void aCaseIsAskedForThenOpensAndAsksForItsItems() {
        try (GameScreen game = new GameScreen()) {
            // "1500" is shown as "1 500", grouped with a space. The category colour "FF000080" is
            // read as RRGGBBAA: its last byte becomes the alpha, giving the ARGB tint 0x80FF0000.
            game.engine("ultimateCases_open", "1500", "3600", "10", "20", "30",
                    "[[1,\"Top\",\"FF000080\"],[2,\"Cars\",\"00FF00\"]]",
                    "[[11,1,\"Gold_case\",\"case_1\",100],[12,2,\"Car_case\",\"case_2\",500]]");
            assertEquals("1 500", text(game, R.id.uc_header_balance));
            ViewGroup categories = game.view(R.id.uc_categories_container);
            // One child per category. The second child is expected to show "Car_case", whose entry
            // names category 2.
            assertEquals(2, categories.getChildCount());
            assertEquals("Top", ((TextView) categories.getChildAt(0).findViewById(R.id.uc_category_title)).getText().toString());
            assertEquals(0x80FF0000, ((TextView) categories.getChildAt(0).findViewById(R.id.uc_category_title)).getBackgroundTintList().getDefaultColor());
            assertEquals("Car_case", ((TextView) categories.getChildAt(1).findViewById(R.id.uc_case_title)).getText().toString());

            // The first case's open button sends getCaseData 11, the id of the first case entry.
            game.tap(R.id.uc_case_open_btn);
            assertTrue(game.rpcs("rpc ultimateCases_").contains("rpc ultimateCases_getCaseData 11"));
            // The case's strip scrolls on without end (its looper never goes idle): the test acts
            // without idling until the case is closed.
            Engine.deliver("ultimateCases_setCaseData", "11", "100", "190", "450", "850",
                    "[[1,\"Cap\",\"accs_1\",1],[2,\"Car\",\"veh_1\",4]]");
            // The case window's title comes from the opened case's name in the open call, and its
            // button starts at the first price, 100.
            assertEquals("Gold_case", text(game, R.id.donate_header_title));
            assertTrue(text(game, R.id.donate_open_case_btn).endsWith(" 100 GC"));
            game.view(R.id.donate_x5).performClick();
            // donate_x5 switches the button to the third price, 450. Opening then sends
            // getTrueItemId 11 5: the case id and the count.
            assertTrue(text(game, R.id.donate_open_case_btn).endsWith(" 450 GC"));
            game.view(R.id.donate_open_case_btn).performClick();
            assertTrue(game.rpcs("rpc ultimateCases_").contains("rpc ultimateCases_getTrueItemId 11 5"));

            game.view(R.id.donate_header_close).performClick();
            // The case window is closed first; after 1100 ms pass, the main window's close button
            // takes it down.
            game.pass(1100);
            game.tap(R.id.uc_close_btn);
            assertNull(game.view(R.id.uc_header_balance));
        }
    }
}
