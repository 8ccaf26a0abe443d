/*
 * Drives the radio app (app 16): playing and stopping its stream, the volume slider, its tabs, and
 * a stream that fails to open. The player and volume are static on GrandTabletRadio, so player()
 * drops the player and puts the volume back to 1 after each test.
 */
package com.telvinia.cr.hud.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.telvinia.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTabletRadioTest {

    @After
    public void player() {
        GrandTabletRadio.setMediaPlayer(null);
        GrandTabletRadio.setVolume(1f);
    }

    @Test
    public void radioPlaysTheStationAtItsVolumeAndShowsItsTabs() {
        // the stream at the radio_url setting (this machine), as the device's player would find it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8000/radio_1"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_openApp", "16");
            assertEquals(TabletGame.list("Радио", "Заявки в эфир", "Прослушанные треки", "Новости", "Вакансии"),
                    game.column(R.id.music_tabs, R.id.tab_title));

            ((SeekBar) game.view(R.id.music_volume)).setProgress(40);
            // Slider progress 40 becomes volume 0.4 when play starts; the second tap stops
            // playback and drops the player.
            game.tap(R.id.music_play);
            assertTrue(GrandTabletRadio.getMediaPlayer().isPlaying());
            assertEquals(0.4f, GrandTabletRadio.getVolume(), 0.001f);
            game.tap(R.id.music_play);
            assertNull(GrandTabletRadio.getMediaPlayer());

            // Tab 3 shows a placeholder text and hides the play button.
            game.tapRow(R.id.music_tabs, 3);
            assertEquals("No news yet", game.text(R.id.music_page_text));
            assertNull(game.view(R.id.music_play));
        }
    }

    @Test
    public void anUnreachableStationPutsTheButtonBackOnPlay() {
        // addException makes setting that data source throw, so play ends with no player and the
        // play icon back; drawables are compared by constant state because each getDrawable call
        // returns a new object.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1:8000/radio_1"), new IOException());
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_openApp", "16");
            game.tap(R.id.music_play);
            assertNull(GrandTabletRadio.getMediaPlayer());
            assertEquals(game.activity.getDrawable(R.drawable.ic_play).getConstantState(),
                    ((ImageView) game.view(R.id.music_play)).getDrawable().getConstantState());
        }
    }
}
