/*
 * Plays the mini-games shown by GrandRosticsCollectBasketGame, GrandRosticsCollectOrderGame and
 * GrandRosticsCookChickenGame. Each game's random target is recovered from what the screen
 * displays. The basket and conveyor tests match the start card's text against each enum constant's
 * string resource, then pick products by the tag stored on their views. The cooking tests step
 * through seasoning, the wet stage and frying with fixed waits. Results are checked as endMiniGame
 * RPC strings. In these tests the first number is 1 for the basket, 2 for the conveyor and 0 for
 * the chicken, and the last number goes from 0 to 1 after a mistake.
 */
package com.telvinia.cr.jobs.rostics.games;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.cr.jobs.rostics.games.collect_basket_game.GrandRosticsCollectBasketGame;
import com.telvinia.cr.jobs.rostics.games.collect_order_game.GrandRosticsCollectOrderGame;
import com.telvinia.cr.jobs.rostics.games.cook_chicken_game.GrandRosticsCookChickenGame;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.Map;

import ht.Basket;
import ht.Product;
import order.RosticsOrder;
import order.RosticsProduct;
import strings.StringResources;

/** The Rostic's mini-games, opened as the Rostic's event (GrandRostics) opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RosticsGamesTest {

    /**
     * TABLE and ON_TABLE are parallel arrays: the button at index i takes the product whose tag
     * sits on the image at index i.
     */
    private static final int[] TABLE = {R.id.btn_product1, R.id.btn_product2, R.id.btn_product3, R.id.btn_product4};
    private static final int[] ON_TABLE = {R.id.image_view_product1, R.id.image_view_product2, R.id.image_view_product3, R.id.image_view_product4};

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * Finds the slot whose image carries the product, taps its button and waits 1.6 s. If none of
     * the four slots holds the product, the test fails with an AssertionError.
     */
    private static void takeFromTable(GameScreen game, Product product) {
        for (int i = 0; i < 4; i++) {
            // This is a reference comparison, so the tag must be the very same Product object.
            if (game.view(ON_TABLE[i]).getTag() == product) {
                game.tap(TABLE[i]);
                game.pass(1600);
                return;
            }
        }
        throw new AssertionError(product + " is not on the table");
    }

    /** Opens the conveyor game, reads which order its start card shows, and starts it. */
    private static RosticsOrder startConveyor(GameScreen game) {
        GrandRosticsCollectOrderGame.getInstance().open(2, 10, 5, 100);
        game.idle();
        RosticsOrder order = null;
        // Every constant is tried and the last match wins. If none matches, null is returned and
        // the caller fails on its first use of it.
        for (RosticsOrder o : RosticsOrder.values()) {
            if (StringResources.getString(o.getTextRes()).equals(text(game, R.id.text_view_start_order))) order = o;
        }
        game.tap(R.id.btn_hand_over_order);
        return order;
    }

    @Test
    public void theBasketAsOrderedIsReportedAndAWrongProductCountsAMistake() {
        try (GameScreen game = new GameScreen()) {
            GrandRosticsCollectBasketGame.getInstance().open(2, 10, 5, 100);
            game.idle();
            Basket basket = null;
            for (Basket b : Basket.values()) {
                if (StringResources.getString(b.titleRes()).equals(text(game, R.id.text_view_start_order_title))) basket = b;
            }
            game.tap(R.id.btn_start);
            // productCounts pairs each product with its count, and takeFromTable is called once
            // per unit.
            for (Map.Entry<Product, Integer> item : basket.productCounts().entrySet()) {
                for (int n = 0; n < item.getValue(); n++) {
                    takeFromTable(game, item.getKey());
                }
            }
            // The full basket is reported once, with no mistakes counted.
            assertEquals(Collections.singletonList("rpc rostics_endMiniGame 1 true 0 0"), game.rpcs("rpc rostics"));

            // one more of a product already complete is a mistake (the full basket is not reported
            // again); leaving reports it
            takeFromTable(game, basket.productCounts().keySet().iterator().next());
            game.tap(R.id.btn_close);
            assertEquals(java.util.Arrays.asList("rpc rostics_endMiniGame 1 true 0 0",
                    "rpc rostics_endMiniGame 1 false 0 1"), game.rpcs("rpc rostics"));
        }
    }

    @Test
    public void theOrderTakenFromTheConveyorFillsTheTrayAndIsReported() {
        try (GameScreen game = new GameScreen()) {
            RosticsOrder order = startConveyor(game);
            assertEquals(View.GONE, game.view(R.id.start).getVisibility());

            ViewGroup root = game.view(R.id.root);
            // For each unit, scans the root's children for a visible, clickable view tagged with
            // that product, clicks the first one and waits 1.1 s. If no such view is found, that
            // unit is skipped and the final assertion fails instead.
            for (Map.Entry<RosticsProduct, Integer> item : order.getProducts().entrySet()) {
                for (int n = 0; n < item.getValue(); n++) {
                    for (int i = 0; i < root.getChildCount(); i++) {
                        View belt = root.getChildAt(i);
                        if (belt.getTag() == item.getKey() && belt.getVisibility() == View.VISIBLE && belt.hasOnClickListeners()) {
                            belt.performClick();
                            game.pass(1100);
                            break;
                        }
                    }
                }
            }

            // The game number here is 2, unlike the basket's 1.
            assertEquals(Collections.singletonList("rpc rostics_endMiniGame 2 true 0 0"), game.rpcs("rpc rostics"));
        }
    }

    @Test
    public void leavingTheConveyorAfterAMistakeReportsTheMistake() {
        try (GameScreen game = new GameScreen()) {
            RosticsOrder order = startConveyor(game);

            ViewGroup root = game.view(R.id.root);
            for (int i = 0; i < root.getChildCount(); i++) {
                View belt = root.getChildAt(i);
                // Picks the first clickable view tagged with a product the order does not contain.
                // The break keeps it to one mistake.
                if (belt.getTag() instanceof RosticsProduct && !order.getProducts().containsKey(belt.getTag()) && belt.hasOnClickListeners()) {
                    belt.performClick();
                    game.pass(1100);
                    break;
                }
            }
            game.tap(R.id.btn_close);

            // Closing reports false with the mistake count at 1.
            assertEquals(Collections.singletonList("rpc rostics_endMiniGame 2 false 0 1"), game.rpcs("rpc rostics"));
        }
    }

    @Test
    public void seasonedStoppedAndFriedChickenIsReportedWhenTheTimerRunsOut() {
        try (GameScreen game = new GameScreen()) {
            GrandRosticsCookChickenGame.getInstance().open(2, 10, 5, 100);
            game.idle();
            // Each ingredient is tapped and given 1.6 s before the next one.
            for (int ingredient : new int[]{R.id.image_view_salt, R.id.image_view_spice, R.id.image_view_water}) {
                game.tap(ingredient);
                game.pass(1600);
            }
            assertEquals(View.VISIBLE, game.view(R.id.success).getVisibility());
            game.tap(R.id.btn_success);
            game.pass(100);
            game.tap(R.id.btn_get_wet_money);
            game.pass(2100);
            game.tap(R.id.btn_success);
            game.pass(1100);
            game.tap(R.id.btn_cook);
            // Nothing is reported when frying starts. The report is expected only once the cook
            // timer runs out, which the 31 s pass covers.
            assertEquals(Collections.emptyList(), game.rpcs("rpc rostics"));
            game.pass(31000);

            assertEquals("00:00", text(game, R.id.timer_cook));
            // The prefix ends after "true ", so the numbers that follow are not pinned down.
            assertEquals(1, game.rpcs("rpc rostics_endMiniGame 0 true ").size());
        }
    }

    @Test
    public void aWellStoppedChickenGoesToTheBowlAndBack() {
        try (GameScreen game = new GameScreen()) {
            new GrandRosticsCookChickenGame().open(2, 10, 5, 100);
            game.idle();
            for (int ingredient : new int[]{R.id.image_view_salt, R.id.image_view_spice, R.id.image_view_water}) {
                game.tap(ingredient);
                game.pass(1600);
            }
            game.tap(R.id.btn_success);
            game.pass(100);
            game.tap(R.id.btn_get_wet_money);
            game.pass(2100);

            // Right after the wet stage the success view is up and the chicken's translationY is
            // back at 0.
            assertEquals(View.VISIBLE, game.view(R.id.success).getVisibility());
            assertEquals(0f, game.view(R.id.image_view_chicken).getTranslationY(), 0f);
            game.tap(R.id.text_view_close_2);
        }
    }

    @Test
    public void theQualityMarkerIsDrawnOnlyAtTheLastQuality() {
        try (GameScreen game = new GameScreen()) {
            GrandRosticsCookChickenGame chicken = new GrandRosticsCookChickenGame();
            chicken.open(2, 10, 5, 100);
            game.idle();
            View quality = game.view(R.id.view_quality);
            // Gives the view a 200 x 40 size by hand so that it draws into a bitmap of the same
            // size.
            quality.layout(0, 0, 200, 40);
            Bitmap frame = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
            chicken.openResult(10, 1, 100, 20);
            quality.draw(new Canvas(frame));
            // Clears the first frame, since only the second draw is checked.
            frame.eraseColor(0);
            chicken.openResult(10, 1, 100, 80);
            quality.draw(new Canvas(frame));

            // With 80 as the last argument a white pixel is expected near the bottom at x 160, and
            // the pixel at x 40 must be fully transparent.
            assertEquals(0xffffffff, frame.getPixel(160, 38));
            assertEquals(0, frame.getPixel(40, 38));
            game.tap(R.id.btn_close_finish);
        }
    }
}
