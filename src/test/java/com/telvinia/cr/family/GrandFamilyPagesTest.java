/*
 * Tests the family sub-pages. A page is reached either by pushing a GrandFamily.FamilyScreen onto
 * GrandFamily.instance, or by opening the menu with the grandFamilyMenu_open engine call and
 * tapping through. Each page is then fed engine calls that end in a _complete call. Assertions
 * read texts from the topmost visible screen through GameScreen.view and compare the captured rpc
 * lines per prefix. touch sends real touch events through the window, so a test can check which
 * view is on top at a point; tap clicks the view directly.
 */
package com.telvinia.cr.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * The family pages the menu or each other open (upgrades, enterprises, stars, vehicle permissions),
 * opened through the family container as its pages do, and fed by the engine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandFamilyPagesTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * Pushes onto the container's shared instance, then idles the main looper so the page's views
     * exist before the first engine call.
     */
    private static void open(GameScreen game, GrandFamily.FamilyScreen screen) {
        GrandFamily.instance.push(screen);
        game.idle();
    }

    /** The family menu as the engine opens it; a leader may control the family. */
    private static void menu(GameScreen game, boolean leader) {
        // leader fills both the 10th and 13th of the thirteen arguments; the rest are fixed values
        // such as the name Smiths and the money 150000.
        game.engine("grandFamilyMenu_open", "Smiths", "150000", "12", "3", "4", "40", "2", "30", "100",
                String.valueOf(leader), "false", "false", String.valueOf(leader));
    }

    /** A finger's tap through the window at the view's centre: what is on top there takes it. */
    private static void touch(GameScreen game, View view) {
        // getLocationInWindow fills at with the view's left and top in window coordinates, the
        // space the decor view's touch dispatch uses.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // DOWN then UP at one point make a single tap; each event is obtained with times of 0 and
        // recycled once dispatched.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            // Dispatching at the decor view lets normal hit-testing pick the topmost view under
            // the point, unlike performClick, which goes straight to the given view.
            game.activity.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
        }
        game.idle();
    }

    @Test
    public void anUpgradeIsBoughtForFp() {
        try (GameScreen game = new GameScreen()) {
            open(game, GrandFamily.FamilyScreen.UPGRADE);
            game.engine("familyUpgrade_setFP", "1500");
            // Only slot 1 is filled; its first value, 1, is what clickSlot sends when the slot
            // button is tapped.
            game.engine("familyUpgrade_setSlotContent", "1", "Storage", "300", "10", "20", "kg", "kg", "1", "3", "false");
            game.engine("familyUpgrade_complete");
            // The FP balance 1500 is expected grouped as "1 500 fp".
            assertEquals("1 500 fp", text(game, R.id.family_upgrade_header_fp));
            assertEquals("Storage", text(game, R.id.family_upgrade_slot_header));
            // Slot 2, which got no content, is expected to show its blur overlay.
            assertEquals(View.VISIBLE, game.view(R.id.family_upgrade_slot2).findViewById(R.id.upgrade_slot_blur_image).getVisibility());
            game.tap(R.id.family_upgrade_slot_button);
            assertEquals(Collections.singletonList("rpc familyUpgrade_clickSlot 1"), game.rpcs("rpc familyUpgrade_"));
        }
    }

    @Test
    public void enterprisesTurnAndOneShowsOnTheMap() {
        try (GameScreen game = new GameScreen()) {
            open(game, GrandFamily.FamilyScreen.ENTERPRISES);
            // Each enterprise is a name, an owner, a time and an empty fourth field; the call
            // order sets the card order, Farm first.
            game.engine("familyEnterprises_addEnterpriseInfo", "Farm", "Smiths", "12:00", "");
            game.engine("familyEnterprises_addEnterpriseInfo", "Port", "Ballas", "18:00", "");
            game.engine("familyEnterprises_complete");
            View main = game.view(R.id.family_enterprises_main_back);
            assertEquals("Farm", ((TextView) main.findViewById(R.id.family_enterprises_name)).getText().toString());
            // next turns to the second card, Port; show-on-map then sends clickSlot 1, the index
            // of the shown card counting Farm as 0.
            game.tap(R.id.family_enterprises_next_button);
            assertEquals("Port", ((TextView) main.findViewById(R.id.family_enterprises_name)).getText().toString());
            // The view is looked up inside the main card and clicked directly, with an explicit
            // idle, rather than found by id across screens.
            main.findViewById(R.id.family_show_on_map).performClick();
            game.idle();
            assertEquals(Collections.singletonList("rpc familyEnterprises_clickSlot 1"), game.rpcs("rpc familyEnterprises_"));
        }
    }

    @Test
    public void enterprisesOpenedAgainStartAtTheirFirstCard() {
        try (GameScreen game = new GameScreen()) {
            open(game, GrandFamily.FamilyScreen.ENTERPRISES);
            game.engine("familyEnterprises_addEnterpriseInfo", "Farm", "Smiths", "12:00", "");
            game.engine("familyEnterprises_addEnterpriseInfo", "Port", "Ballas", "18:00", "");
            game.engine("familyEnterprises_complete");
            // After turning to Port and leaving, reopening with only Farm delivered must show
            // Farm, so the card position is not carried over from the earlier opening.
            game.tap(R.id.family_enterprises_next_button);
            game.tap(R.id.family_enterprises_back);
            open(game, GrandFamily.FamilyScreen.ENTERPRISES);
            game.engine("familyEnterprises_addEnterpriseInfo", "Farm", "Smiths", "12:00", "");
            game.engine("familyEnterprises_complete");
            View main = game.view(R.id.family_enterprises_main_back);
            assertEquals("Farm", ((TextView) main.findViewById(R.id.family_enterprises_name)).getText().toString());
        }
    }

    @Test
    public void achievementsByKindThenALevelsPrizes() {
        try (GameScreen game = new GameScreen()) {
            menu(game, false);
            // The stars entry of the menu opens the achievements page that the data below fills.
            game.tap(R.id.family_stars_back);
            // The first value is the kind (0 or 1), then the name and an underscored description;
            // the last value, 40, shows as "40%".
            game.engine("familyStarsAchievements_addAchievement", "0", "Rich", "Bank_of_1M", "0", "3", "40");
            game.engine("familyStarsAchievements_addAchievement", "1", "Winter", "Event_quest", "0", "1", "75");
            game.engine("familyStarsAchievements_complete");
            // After complete, the kind-1 achievement Winter is expected on show; the primary tab
            // switches to kind 0, Rich.
            assertEquals("Winter", text(game, R.id.family_info_menu_name));
            game.tap(R.id.family_primary_achievements_back);
            assertEquals("Rich", text(game, R.id.family_info_menu_name));
            assertEquals("40%", text(game, R.id.family_info_menu_right_progress_text));

            // On the cars tab, the gift's level 2 shows on slot 1, and that slot's control opens
            // the prize list, whose first child is the gift name Car.
            game.tap(R.id.family_nav_cars);
            game.engine("familyStarsAwards_addGift", "2", "Car", "");
            game.engine("familyStarsAwards_complete");
            assertEquals("2", text(game, R.id.family_vehicle_slot1_text));
            game.tap(R.id.family_vehicle_slot1_control);
            assertEquals("2", text(game, R.id.family_prize_level_text));
            assertEquals("Car", ((TextView) ((LinearLayout) game.view(R.id.family_prizes_list)).getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void aVehiclesRankIsSetInItsPermissions() {
        try (GameScreen game = new GameScreen()) {
            // As leader, the control button opens the vehicles page; as non-leader,
            // GrandFamilyTest gets the rank notification instead.
            menu(game, true);
            game.tap(R.id.family_control_button);
            game.engine("familyControlVehicles_setPermissionData", "true");
            // Ranks 0 Newbie and 1 Member; the vehicle's last value, 1, selects Member for "From
            // rank", and its second value, 12, is sent later in changePermission.
            game.engine("familyControlVehicles_addPermissionInfo", "0", "Newbie");
            game.engine("familyControlVehicles_addPermissionInfo", "1", "Member");
            game.engine("familyControlVehicles_addVehicle", "1", "12", "Sultan", "1", "false", "1");
            game.engine("familyControlVehicles_complete");
            View slot = game.view(R.id.slot_1);
            assertEquals("Sultan", ((TextView) slot.findViewById(R.id.family_vehicle_header_name)).getText().toString());
            assertEquals("From rank: Member", ((TextView) slot.findViewById(R.id.family_accessibility_from_rank_text)).getText().toString());
            slot.findViewById(R.id.family_vehicle_control).performClick();
            game.idle();
            assertEquals("Sultan", text(game, R.id.family_control_header));
            // list2 holds the Member switch, already checked for the rank-1 vehicle; checking the
            // first switch in list1 sends changePermission with the vehicle's 12 and the new state
            // true.
            LinearLayout right = game.view(R.id.family_perm_list2);
            SwitchCompat member = right.getChildAt(0).findViewById(R.id.family_perm_switch);
            assertTrue(member.isChecked());
            LinearLayout left = game.view(R.id.family_perm_list1);
            ((SwitchCompat) left.getChildAt(0).findViewById(R.id.family_perm_switch)).setChecked(true);
            // setChecked fires the switch's listener directly; idle runs any posted work before
            // the rpc lines are read.
            game.idle();
            assertEquals(Collections.singletonList("rpc familyControl_changePermission 0 12 true 1"),
                    game.rpcs("rpc familyControl_"));
        }
    }

    @Test
    public void vehiclesGoneSinceTheLastOpeningAreNotCounted() {
        try (GameScreen game = new GameScreen()) {
            menu(game, true);
            game.tap(R.id.family_control_button);
            // Seven vehicles make two pages, "1/2", so a page holds between four and six of them.
            for (int n = 1; n <= 7; n++) {
                game.engine("familyControlVehicles_addVehicle", String.valueOf(n), "12", "Sultan", "1", "false", "7");
            }
            game.engine("familyControlVehicles_complete");
            assertEquals("1/2", text(game, R.id.cars_page));
            game.tap(R.id.family_stars_header_back_button);
            // 2100 ms pass before the control button is tapped again, as between other screen
            // changes in these tests.
            game.pass(2100);
            game.tap(R.id.family_control_button);
            // Only one vehicle arrives on the second opening and the count must read 1/1, so the
            // seven earlier ones are not kept.
            game.engine("familyControlVehicles_addVehicle", "1", "12", "Sultan", "1", "false", "1");
            game.engine("familyControlVehicles_complete");
            assertEquals("1/1", text(game, R.id.cars_page));
        }
    }

    /** On the start command's screen the third vehicle's name lies over the menu's bank button. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void aTapOnAPageStaysOnThePage() {
        // If the touch on slot 2's name passed through to the menu beneath, the bank page would
        // build its view; getView() staying null shows the page kept the tap.
        try (GameScreen game = new GameScreen()) {
            menu(game, true);
            game.tap(R.id.family_control_button);
            game.engine("familyControlVehicles_addVehicle", "2", "12", "Sultan", "1", "false", "1");
            game.engine("familyControlVehicles_complete");
            // 2500 ms let the page's opening settle before the real touch is sent.
            game.pass(2500);
            touch(game, game.view(R.id.slot_2).findViewById(R.id.family_vehicle_header_name));
            assertNull(GrandFamily.instance.pages.get(GrandFamily.FamilyScreen.BANK).getView());
        }
    }
}
