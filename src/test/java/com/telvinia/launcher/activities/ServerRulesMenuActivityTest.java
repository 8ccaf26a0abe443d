/*
 * Robolectric test of the server rules screen, run against a game server started before the test
 * and closed after it. The rules are not set directly: building InitMenuActivity makes the app
 * load them from that server. The test waits until SessionManager holds two categories before
 * opening the rules screen, which is expected to show them. It then checks the category list, the
 * text of the selected category and the colours that mark the selected category.
 */
package com.telvinia.launcher.activities;

import static com.telvinia.launcher.activities.LauncherScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinia.launcher.InitMenuActivity;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.GameServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class ServerRulesMenuActivityTest {
    private GameServer server;

    @Before
    public void start() throws Exception {
        server = LauncherScreens.startLauncher();
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    @Test
    public void theRulesLoadedAtStartAreReadByCategory() throws Exception {
        // The first screen loads the rules from the game server.
        Robolectric.buildActivity(InitMenuActivity.class).setup();
        // Loading runs asynchronously, so a rules screen opened too soon could find fewer
        // categories; this waits for the two the test server is expected to serve.
        Wait.until(() -> SessionManager.getInstance().rules.size() == 2);

        ServerRulesMenuActivity rules = Robolectric.buildActivity(ServerRulesMenuActivity.class).setup().get();
        LinearLayout categories = rules.findViewById(R.id.rules_categories_layout);
        TextView text = rules.findViewById(R.id.rules_text);
        assertEquals(2, categories.getChildCount());
        assertEquals("general", ((TextView) categories.getChildAt(0)).getText().toString());
        // The first category is expected to be selected on opening, so its text fills the text
        // view.
        assertEquals("Respect other players.", text.getText().toString());

        // Tapping the second category swaps the text and the colours: the selected entry turns
        // 0xff272537 and the other turns white.
        categories.getChildAt(1).performClick();
        assertEquals("Drive on the right.", text.getText().toString());
        assertEquals(0xff272537, ((TextView) categories.getChildAt(1)).getCurrentTextColor());
        assertEquals(0xffffffff, ((TextView) categories.getChildAt(0)).getCurrentTextColor());

        tap(rules, R.id.rules_close_button);
        assertTrue(rules.isFinishing());
    }
}
