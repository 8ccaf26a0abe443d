/*
 * Opens the document screens from the engine: passport, licences, medical card and vehicle
 * passport. The tests check how arguments become texts and how each document closes. A new
 * document of a kind replaces the shown one, while other kinds stay in hud_content.
 */
package com.telvinia.cr.hud.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.HudGame;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDocsTest {

    @Test
    public void passportShowsThePlayerAndGoesAwayOnATap() {
        try (HudGame game = new HudGame()) {
            // Each "true" becomes Male or Yes, 75 is shown out of 100, and the id 4217 is
            // zero-padded to six digits.
            game.engine("docs_showPassport", "Ivan Petrov", "Police", "Lenina 5", "Sergeant", "true", "true", "12", "75", "4217");
            // idle(600) lets the opening run before the texts are read.
            game.idle(600);
            assertEquals("Ivan Petrov", game.text(R.id.pass_name));
            assertEquals("Male", game.text(R.id.pass_sex));
            assertEquals("Yes", game.text(R.id.pass_marriage));
            assertEquals("75 / 100", game.text(R.id.pass_law_abiding));
            assertEquals("004217", game.text(R.id.pass_id));

            // A tap on the passport's screen area closes it.
            game.tapScreenOf(R.id.pass_name);
            assertNull(game.view(R.id.pass_name));
        }
    }

    @Test
    public void aNewDocumentOfAKindReplacesTheOneShownAndOtherKindsStay() {
        try (HudGame game = new HudGame()) {
            // The test counts hud_content's children first, so it does not depend on how many
            // views the HUD already holds.
            int others = ((ViewGroup) game.activity.findViewById(R.id.hud_content)).getChildCount();
            game.engine("docs_showLicenses", "Ivan", "true", "false", "true", "false", "7");
            game.engine("docs_showMedicalCard", "Ivan", "01/02/2025", "Healthy", "7");
            // The second licences call replaces the first: its values are shown and the medical
            // card stays. Only two children are added, one per kind.
            game.engine("docs_showLicenses", "Oleg", "false", "true", "false", "true", "8");
            assertEquals("Oleg", game.text(R.id.lic_name));
            assertEquals("No", game.text(R.id.lic_car));
            assertEquals("Yes", game.text(R.id.lic_water));
            assertEquals("000008", game.text(R.id.lic_id));
            assertEquals("Healthy", game.text(R.id.med_diagnosis));
            assertEquals(others + 2, ((ViewGroup) game.activity.findViewById(R.id.hud_content)).getChildCount());

            game.engine("docs_close");
            // docs_close removes both documents; idle(400) lets the closing finish before the
            // recount.
            game.idle(400);
            assertEquals(others, ((ViewGroup) game.activity.findViewById(R.id.hud_content)).getChildCount());
        }
    }

    @Test
    public void aTuningPartOfTheVehiclePassportCanBeRemoved() {
        try (HudGame game = new HudGame()) {
            game.engine("docs_showPtsV2", "Lada", "A123BC", "250000", "12000", "2", "9",
                    "3", "0", "1", "0", "0", "5", "0", "2", "255", "128", "0", "true", "true",
                    "[[3,\"Spoiler\",\"Carbon spoiler\",\"\",false]]");
            // The tuning list row is id 3, title, description, an empty string and false; the
            // other values feed fields such as "Level 3" and "12000 km".
            assertEquals("Level 3", game.text(R.id.pts_engine_lvl));
            assertEquals("12000 km", game.text(R.id.pts_mileage));
            assertEquals("Yes", game.text(R.id.pts_hydraulic));
            RecyclerView parts = (RecyclerView) game.view(R.id.pts_tuning_items);
            assertEquals(1, parts.getChildCount());

            // Clicking a part replaces the passport with the part's detail, so the engine-level
            // field is no longer found.
            parts.getChildAt(0).performClick();
            game.idle(0);
            assertNull(game.view(R.id.pts_engine_lvl));
            assertEquals("Spoiler", game.text(R.id.pts_item_title));
            // Disabling sends the part's id, 3, and closes the detail.
            game.tap(R.id.tuning_item_disable_btn);
            assertEquals(game.list("rpc tuning_removePTSDetail 3"), game.rpcs());
            assertNull(game.view(R.id.pts_item_title));
        }
    }
}
