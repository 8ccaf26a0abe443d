/*
 * Tests the news panel of the main menu in landscape. Setup starts the game server, opens
 * MainMenuActivity, waits for the three news items and taps the news button. Each test then pages
 * through the items with the next and previous buttons. The items come in the order Summer update,
 * Server maintenance, New trailer. The third has a video: clicking its preview swaps in the
 * player, and its fullscreen button starts a view intent.
 */
package com.telvinia.launcher.activities;

import static com.telvinia.launcher.activities.LauncherScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.NewsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.GameServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class LauncherNewsFragmentTest {
    private GameServer server;
    private MainMenuActivity menu;

    @Before
    public void openNews() throws Exception {
        server = LauncherScreens.startLauncher();
        menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The main menu loads the news from the game server.
        Wait.until(() -> NewsUtils.newsList.size() == 3);
        // The news button is tapped only once the list holds all three items, so the panel opens
        // on the first.
        tap(menu, R.id.news_button);
    }

    @After
    public void stop() throws Exception {
        // Each test starts its own server through startLauncher, so each must be closed here.
        server.close();
    }

    private int visibility(int id) {
        return menu.findViewById(id).getVisibility();
    }

    @Test
    public void theNewsAreReadOneByOne() {
        assertEquals("Summer update", header());
        assertEquals("27 июня 2025", ((TextView) menu.findViewById(R.id.news_content_time)).getText().toString());
        // On the first item the previous button is INVISIBLE rather than GONE; both buttons show
        // on the middle item.
        assertEquals(View.INVISIBLE, visibility(R.id.launcher_news_prev_button));

        tap(menu, R.id.launcher_news_next_button);
        assertEquals("Server maintenance", header());
        assertEquals(View.VISIBLE, visibility(R.id.launcher_news_prev_button));
        assertEquals(View.VISIBLE, visibility(R.id.launcher_news_next_button));
        tap(menu, R.id.launcher_news_next_button);
        assertEquals("New trailer", header());
        // On the last item the next button becomes INVISIBLE in turn.
        assertEquals(View.INVISIBLE, visibility(R.id.launcher_news_next_button));

        tap(menu, R.id.launcher_news_prev_button);
        assertEquals("Server maintenance", header());
    }

    private String header() {
        return ((TextView) menu.findViewById(R.id.news_content_header)).getText().toString();
    }

    @Test
    public void aVideoItemPlaysInThePlayerAndOpensFullScreenOnYouTube() {
        // Two taps on next reach the third item, the one with a video.
        tap(menu, R.id.launcher_news_next_button);
        tap(menu, R.id.launcher_news_next_button);
        // Before the click the player is hidden and the preview image shows; the click swaps the
        // two.
        assertEquals(View.INVISIBLE, visibility(R.id.preview_youtube_view));
        menu.findViewById(R.id.preview_image_view).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.preview_youtube_view));
        assertEquals(View.INVISIBLE, visibility(R.id.preview_image_view));

        tap(menu, R.id.launcher_news_fullscreen_button);
        // getNextStartedActivity returns the intent the fullscreen button started, which must be a
        // view of the video's page.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", view.getDataString());
    }

    @Test
    public void theItemBeforeAVideoPlaysNoVideoWhenGoneBackTo() {
        tap(menu, R.id.launcher_news_next_button);
        tap(menu, R.id.launcher_news_next_button);
        // Going back from the video item to the second item must leave a plain preview: a click on
        // it shows no player.
        tap(menu, R.id.launcher_news_prev_button);
        menu.findViewById(R.id.preview_image_view).performClick();
        assertEquals(View.INVISIBLE, visibility(R.id.preview_youtube_view));
        assertEquals(View.VISIBLE, visibility(R.id.preview_image_view));
    }
}
