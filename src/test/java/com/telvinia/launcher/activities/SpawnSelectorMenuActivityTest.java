/*
 * Robolectric checks of the spawn selector, which reads the static GameServerManager.onlineServers
 * list and the CharacterManager and SessionManager singletons when it is set up. Each test fills
 * those globals before open builds the screen. Which spawn buttons are visible depends on the
 * selected character. Choosing one starts NvEventQueueActivity and finishes the selector; building
 * that game activity from the started intent puts server, character and spawn values into NvUtil
 * as strings.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpawnSelectorMenuActivityTest {
    @org.junit.Before
    public void clicksOn() throws Exception {
        Screens.rearmClicks();
    }

    /**
     * Builds the selector through setup and then empties the application's started-activity queue.
     * After that, getNextStartedActivity returns only what the test's own clicks start.
     */
    private static SpawnSelectorMenuActivity open() {
        SpawnSelectorMenuActivity screen = Robolectric.buildActivity(SpawnSelectorMenuActivity.class).setup().get();
        // the first screen of a process makes the app open its first screen: not these tests' subject
        shadowOf(GrandMobileApp.getInstance()).clearNextStartedActivities();
        return screen;
    }

    @Test
    public void theChosenSpawnPointStartsTheGameScreenWithServerCharacterAndSpawn() {
        // A blank OnlineInfo sits ahead of this entry, so the server values read back from the
        // engine below must come from these fields and not from the list's first element.
        GameServerManager.OnlineInfo kazan = new GameServerManager.OnlineInfo();
        kazan.ip = "127.0.0.1";
        kazan.port = 7778;
        kazan.server = 2;
        GameServerManager.onlineServers = new ArrayList<>(Arrays.asList(new GameServerManager.OnlineInfo(), kazan));
        CharacterManager.CharacterInfo ivan = new CharacterManager.CharacterInfo();
        ivan.id = 17;
        ivan.userName = "Ivan_Petrov";
        // With this spawn array, only the railway station, fraction and exit point buttons are
        // shown; house, family and flat stay gone.
        ivan.spawn = new int[]{0, 2, 5};
        CharacterManager.getInstance().characters = new ArrayList<>(Arrays.asList(ivan));
        SessionManager.getInstance().pendingAuthMethod = 1;
        // The selected id matches ivan.id, so the screen finds ivan in the character list and uses
        // his name and spawn data.
        SessionManager.getInstance().selectedCharacterId = 17;

        SpawnSelectorMenuActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.select_railway_station).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.select_fraction).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.select_exit_point).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.select_house).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.select_family).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.select_flat).getVisibility());

        // One click on a spawn both queues the game activity and finishes the selector.
        screen.findViewById(R.id.select_fraction).performClick();
        Intent game = shadowOf(GrandMobileApp.getInstance()).getNextStartedActivity();
        assertEquals(NvEventQueueActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Setting up the game activity with the captured intent is what stores the values. Until
        // then, NvUtil would not hold this launch's values.
        Robolectric.buildActivity(NvEventQueueActivity.class, game).setup();
        NvUtil engine = NvUtil.getInstance();
        assertEquals("127.0.0.1", engine.getAppLocalValue("SERVER_IP"));
        assertEquals("7778", engine.getAppLocalValue("SERVER_PORT"));
        assertEquals("2", engine.getAppLocalValue("SERVER_ID"));
        assertEquals("Ivan_Petrov", engine.getAppLocalValue("NICKNAME"));
        assertEquals("17", engine.getAppLocalValue("CHARACTER_ID"));
        // SPAWN holds the SPAWN_FRACTION constant written as a decimal string, like the port and
        // ids above.
        assertEquals(String.valueOf(SpawnSelectorMenuActivity.SPAWN_FRACTION), engine.getAppLocalValue("SPAWN"));
    }

    @Test
    public void withoutAChosenCharacterOnlyTheRailwayStationIsOffered() {
        // With no character list and no selected id, only the railway station is offered, and the
        // sr background is hidden as well.
        CharacterManager.getInstance().characters = null;
        SessionManager.getInstance().selectedCharacterId = -1;
        SpawnSelectorMenuActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.select_railway_station).getVisibility());
        for (int id : new int[]{R.id.select_house, R.id.select_fraction, R.id.select_family, R.id.select_flat, R.id.select_exit_point, R.id.select_spawn_background_sr}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        // Back returns to the character selector, not to an earlier screen.
        screen.findViewById(R.id.select_spawn_back_button).performClick();
        assertEquals(CharacterSelectorMenuActivity.class.getName(),
                shadowOf(GrandMobileApp.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }
}
