/*
 * Robolectric tests of the server list, the server grid and the character selector, all fed from
 * static state set before each test. That state is three servers with 312, 87 and 540 online out
 * of 1000 in GameServerManager.onlineServers, no character list, no bonus factor and a
 * pendingAuthMethod of -1. open builds a screen and clears the activities the app starts on a
 * process's first screen, so started then reports only what the screen under test starts, read
 * from the application's queue. Picking a server is expected to set pendingAuthMethod to that
 * server's index in the online list and to open the character selector.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.telvinia.launcher.utils.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerSelectionTest {
    /**
     * Every server gets maxOnline 1000, so each list row is expected to show "/ 1000".
     */
    private static GameServerManager.OnlineInfo server(int number, int online, String title) {
        GameServerManager.OnlineInfo info = new GameServerManager.OnlineInfo();
        info.server = number;
        info.online = online;
        info.maxOnline = 1000;
        info.title = title;
        return info;
    }

    @Before
    public void threeServers() {
        GameServerManager.onlineServers = new ArrayList<>(Arrays.asList(server(1, 312, "Moscow"), server(2, 87, "Kazan"), server(3, 540, "Sochi")));
        // Null means no character list at all; tests that need one set their own.
        CharacterManager.getInstance().characters = null;
        SessionManager.getInstance().accountInfo.bonusFactor = 0;
        // Reset to -1 so a value written by a pick can be told apart from the reset.
        SessionManager.getInstance().pendingAuthMethod = -1;
    }

    @org.junit.Before
    public void clicksOn() throws Exception {
        Screens.rearmClicks();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // the first screen of a process makes the app open its first screen: not these tests' subject
        shadowOf(GrandMobileApp.getInstance()).clearNextStartedActivities();
        return activity;
    }

    /**
     * Returns the class name of the next activity the application started, or null when none is
     * queued; each call consumes one intent.
     */
    private static String started() {
        Intent next = shadowOf(GrandMobileApp.getInstance()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aServerOfTheListBecomesTheFavouriteShownAloneUntilServersAreChanged() {
        ServerSelectorMenuActivity list = open(ServerSelectorMenuActivity.class);
        assertEquals(3, list.slotViews.size());
        assertEquals(View.GONE, list.changeServerButton.getVisibility());
        // A height of 0 after layout shows that the favourite row collapses while no favourite is
        // stored.
        assertEquals("no favourite: its row takes no room", 0, list.serverSlotsLayoutT.getHeight());
        assertEquals("Kazan", text(list.slotViews.get(1), R.id.server_name));
        assertEquals("/ 1000", text(list.slotViews.get(1), R.id.max_server_online));

        // Kazan is server 2 at index 1 of onlineServers, so the tap is expected to store
        // pendingAuthMethod 1 and the server number "2" as favourite_server.
        list.slotViews.get(1).findViewById(R.id.server_slot_back).performClick();
        assertEquals(1, SessionManager.getInstance().pendingAuthMethod);
        assertEquals("2", PreferencesHelper.getInstance().getString("favorite_server"));
        assertEquals(CharacterSelectorMenuActivity.class.getName(), started());

        // A second list opened while the favourite is stored is expected to show only that server
        // and to offer the change-server button.
        ServerSelectorMenuActivity favourite = open(ServerSelectorMenuActivity.class);
        assertEquals(1, favourite.slotViews.size());
        assertEquals("Kazan", text(favourite.slotViews.get(0), R.id.server_name));
        assertEquals(View.VISIBLE, favourite.changeServerButton.getVisibility());
        // The change-servers action, run directly, is expected to bring back all three rows and
        // remove the stored favourite.
        new ChangeServersAction(favourite, 1).run(null);
        assertEquals(3, favourite.slotViews.size());
        assertNull(PreferencesHelper.getInstance().getString("favorite_server"));
    }

    @Test
    public void theGridPutsServersWithOwnCharactersFirstAndSortsByOnlineOrNumber() {
        // A character on server 3 is expected to put that server first in the characters' section,
        // with the character's name shown.
        CharacterManager.CharacterInfo ivan = new CharacterManager.CharacterInfo();
        ivan.serverId = 3;
        ivan.userName = "Ivan_Petrov";
        CharacterManager.getInstance().characters = new ArrayList<>(Arrays.asList(ivan));
        // A bonusFactor of 2 is expected to appear as the "x2" header text.
        SessionManager.getInstance().accountInfo.bonusFactor = 2;
        NewServerSelectorMenuActivity grid = open(NewServerSelectorMenuActivity.class);
        assertEquals("x2 bonus for you on every server", text(grid.getWindow().getDecorView(), R.id.select_server_header_bonus));
        assertEquals("003", text(grid.charactersServerViews.get(0), R.id.server_entry_name));
        assertEquals("Ivan_Petrov", text(grid.charactersServerViews.get(0), R.id.server_entry_character));
        // The other-servers list starts in number order, with numbers zero-padded to three digits.
        assertEquals(Arrays.asList("001", "002", "003"), names(grid));

        // The first online sort puts the most populated first: 540, 312 and 87 give 003, 001, 002.
        // A second tap reverses this to 002, 001, 003.
        grid.clickSortOnlineButton(null);
        assertEquals("most online first", Arrays.asList("003", "001", "002"), names(grid));
        grid.clickSortOnlineButton(null);
        assertEquals(Arrays.asList("002", "001", "003"), names(grid));
        // Sorting by number after the online sorts is expected to give descending order, 003, 002,
        // 001.
        grid.clickSortServerNumbersButton(null);
        assertEquals(Arrays.asList("003", "002", "001"), names(grid));

        // Index 1 of the number-sorted list is 002. pendingAuthMethod becomes 1, server 2's index
        // in onlineServers, not its place in the grid.
        grid.otherServerViews.get(1).performClick();
        assertEquals("server 2's place in the online list", 1, SessionManager.getInstance().pendingAuthMethod);
        assertEquals(CharacterSelectorMenuActivity.class.getName(), started());
    }

    /**
     * Collects the shown names of the other-servers entries in their on-screen order.
     */
    private static java.util.List<String> names(NewServerSelectorMenuActivity grid) {
        java.util.List<String> names = new ArrayList<>();
        for (View entry : grid.otherServerViews) {
            names.add(text(entry, R.id.server_entry_name));
        }
        return names;
    }

    @Test
    public void theRulesOpenOverTheCharacterChoiceWhichStays() {
        // An empty but non-null character list and pendingAuthMethod 0 give the character selector
        // a server index and empty slots to show.
        CharacterManager.getInstance().characters = new ArrayList<>();
        SessionManager.getInstance().pendingAuthMethod = 0;
        CharacterSelectorMenuActivity characters = open(CharacterSelectorMenuActivity.class);
        // The rules are expected to open on top of the character selector, which starts them and
        // does not finish.
        characters.findViewById(R.id.rules_button).performClick();
        assertEquals(ServerRulesMenuActivity.class.getName(), started());
        assertFalse(characters.isFinishing());
    }

    @Test
    public void aCharacterCreatedInAnEmptySlotShowsItsIconAndLevelOnReturn() {
        CharacterManager.getInstance().characters = new ArrayList<>();
        SessionManager.getInstance().pendingAuthMethod = 0;
        // The controller is kept so the same screen can be paused and resumed later in the test.
        ActivityController<CharacterSelectorMenuActivity> screen = Robolectric.buildActivity(CharacterSelectorMenuActivity.class).setup();
        CharacterManager.CharacterInfo ivan = new CharacterManager.CharacterInfo();
        ivan.serverId = 1;
        ivan.level = 7;
        ivan.userName = "Ivan_Petrov";
        // Added to the shared list after the screen is built. The pause and resume below play the
        // return from character creation, when the screen is expected to refresh its slots.
        CharacterManager.getInstance().characters.add(ivan);
        screen.pause().resume();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.create_character_icon1).getVisibility());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.create_character_level1).getVisibility());
        // Level 7 is shown zero-padded to two digits as "07".
        assertEquals("07", text(screen.get().getWindow().getDecorView(), R.id.create_character_level1));
    }
}
