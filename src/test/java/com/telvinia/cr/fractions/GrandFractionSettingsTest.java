/*
 * Tests the fraction settings. The test builds a GrandFraction with two ranks, registers the
 * settings screen on the EventBus, initialises it from its inflated layout, and then feeds
 * permissions through engine calls. Picking a rank and picking a tab each send a getPerms request,
 * and the test compares these in order at the end.
 */
package com.telvinia.cr.fractions;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import rpc.EventBus;
import ui.ViewUtils;

/**
 * The fraction settings ("grandFractionSettings"): nothing in the sources opens them (their fraction
 * is missing), so the test makes the fraction and opens the screen as its fraction would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandFractionSettingsTest {

    @Test
    public void permissionsLoadPerRankAndTab() {
        try (GameScreen game = new GameScreen()) {
            // Ranks are keyed 0 and 1; rank 0, Cadet, is the one expected on the rank button
            // first.
            GrandFraction fraction = new GrandFraction(game.activity);
            fraction.name = "Police";
            fraction.ranks.put(0, new GrandFraction.Rank("Cadet"));
            fraction.ranks.put(1, new GrandFraction.Rank("Sergeant"));
            GrandFractionSettings settings = new GrandFractionSettings();
            // Registered on the EventBus before the grandFractionSettings_ engine calls below are
            // delivered.
            EventBus.getInstance().register(settings);
            settings.init(ViewUtils.inflate(settings.getLayoutId()));
            game.idle();
            assertEquals("Cadet", ((TextView) game.view(R.id.fraction_select_rang_btn)).getText().toString());

            game.engine("grandFractionSettings_addPerm", "3", "Arrest", "Cuff_a_player", "true");
            game.engine("grandFractionSettings_addPerm", "4", "Radio", "Use_the_radio", "false");
            // showPerms is expected to hide the loading spinner and list both permissions.
            game.engine("grandFractionSettings_showPerms");
            assertEquals(View.GONE, game.view(R.id.perms_list_load_progress).getVisibility());
            assertEquals(2, ((RecyclerView) game.view(R.id.perms_list)).getAdapter().getItemCount());

            game.tap(R.id.fraction_select_rang_btn);
            ((ViewGroup) game.view(R.id.fraction_ranks_list)).getChildAt(1).performClick();
            game.idle();
            assertEquals("Sergeant", ((TextView) game.view(R.id.fraction_select_rang_btn)).getText().toString());
            game.tap(R.id.vehicles_access_btn);
            // Read as tab then rank: the first load asks 0 0, picking Sergeant (rank 1) asks 0 1,
            // and the vehicles tab asks 1 1.
            assertEquals(Arrays.asList("rpc grandFraction_getPerms 0 0", "rpc grandFraction_getPerms 0 1",
                    "rpc grandFraction_getPerms 1 1"), game.rpcs("rpc grandFraction_"));

            game.tap(R.id.fraction_close_btn);
            // 300 ms let the close finish, after which rootView has no parent.
            game.pass(300);
            assertEquals(null, settings.rootView.getParent());
        }
    }
}
