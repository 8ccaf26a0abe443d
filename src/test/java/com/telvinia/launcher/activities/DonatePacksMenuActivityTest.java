/*
 * Opens each pack screen through DonateLauncher and checks that the packs still show while every
 * purchase tap ends in the same unavailable-billing toast on the same screen. The last test cuts
 * the GetApps pack list in the session down to four before opening the screen, to see how a card
 * without a pack looks.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The store's pack screens: no store billing on this device, so no pack can be bought. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DonatePacksMenuActivityTest {
    @Test
    public void thePacksShowButWithoutTheStoresBillingNoneIsBought() throws Exception {
        try (DonateLauncher launcher = new DonateLauncher()) {
            launcher.step("open DonatePacksMenuActivity");
            View third = launcher.screen().findViewById(R.id.launcher_donate_pack_entry_3);
            // The third card shows 1 000 coins and the popular mark.
            assertEquals("1 000", ((android.widget.TextView) third.findViewById(R.id.la_donate_pack_entry_coins)).getText().toString());
            assertTrue(third.findViewById(R.id.la_donate_pack_entry_popular).isShown());
            // Without billing, the price line itself carries the unavailable text instead of a
            // price.
            assertEquals("Store billing is unavailable",
                    ((android.widget.TextView) third.findViewById(R.id.la_donate_pack_entry_price_text)).getText().toString());
            launcher.step("tap launcher_donate_pack_entry_3");
            assertEquals("Store billing is unavailable", ShadowToast.getTextOfLatestToast());
            // The tap leaves the user on the pack screen.
            assertTrue(launcher.screen() instanceof DonatePacksMenuActivity);
        }
    }

    @Test
    public void theNewPackScreenKeepsItsPricesLoadingAndRefusesThePurchase() throws Exception {
        try (DonateLauncher launcher = new DonateLauncher()) {
            launcher.step("open DonatePacksNewMenuActivity");
            RecyclerView packs = launcher.screen().findViewById(R.id.recycler_packs);
            // With no billing, the first pack's price still reads Loading… when it is checked.
            assertEquals("Loading…", ((android.widget.TextView) packs.getChildAt(0).findViewById(R.id.donate_pack_price)).getText().toString());
            packs.getChildAt(0).performClick();
            // The 100 ms wait lets the click's result post its toast.
            launcher.step("wait 100");
            assertEquals("Store billing is unavailable", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theGetAppsPacksCannotBeBoughtWithoutGetApps() throws Exception {
        try (DonateLauncher launcher = new DonateLauncher()) {
            launcher.step("open DonateGetAppsPacksMenuActivity").step("tap launcher_donate_pack_entry_1");
            assertEquals("Store billing is unavailable", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aCardWithNoPackShowsNoMarks() throws Exception {
        try (DonateLauncher launcher = new DonateLauncher()) {
            SessionManager session = SessionManager.getInstance();
            // subList is a view of the original list, so it is copied into a new ArrayList; only
            // the first four packs are kept.
            session.getAppsDonatePacks = new ArrayList<>(session.getAppsDonatePacks.subList(0, 4));
            launcher.step("open DonateGetAppsPacksMenuActivity");
            View fifth = launcher.screen().findViewById(R.id.launcher_donate_pack_entry_5);
            // The fifth card has no pack, so both marks stay hidden, while the fourth still shows
            // its double benefit mark.
            assertFalse(fifth.findViewById(R.id.la_donate_pack_entry_popular).isShown());
            assertFalse(fifth.findViewById(R.id.la_donate_pack_entry_double_benefit).isShown());
            View fourth = launcher.screen().findViewById(R.id.launcher_donate_pack_entry_4);
            assertTrue(fourth.findViewById(R.id.la_donate_pack_entry_double_benefit).isShown());
        }
    }
}
