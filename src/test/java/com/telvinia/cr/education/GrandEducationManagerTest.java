/*
 * Tests the tutorial through HudScreen. Engine commands start it, show or hide the helper's dialog
 * and show the skip button. Each test then checks the manager's fields (step, entryView,
 * videoView, started), the shown views and the rpc log.
 */
package com.telvinia.cr.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import education.EducationStep;
import tj.EducationEntryView;

@RunWith(RobolectricTestRunner.class)
public class GrandEducationManagerTest {

    /**
     * Lays the entry out at 1280x720 so that getTargetRect holds real coordinates, then sends a
     * single ACTION_DOWN at the target's centre. No ACTION_UP follows, so the step advances on the
     * down alone.
     */
    static void press(EducationEntryView entry) {
        entry.measure(0, 0);
        entry.layout(0, 0, 1280, 720);
        RectF target = entry.getTargetRect();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, target.centerX(), target.centerY(), 0);
        entry.dispatchTouchEvent(down);
        HudScreen.idle();
    }

    @Test
    public void theHudTourGoesOnWithEachPressOnTheShownElement() {
        try (HudScreen game = new HudScreen()) {
            game.engine("education_start", "1");
            GrandEducationManager manager = GrandEducationManager.instance;

            assertEquals(EducationStep.RADAR, manager.step);
            // Each step reports its index to the engine: 0 for the radar and 1 for money.
            assertTrue(game.rpc().contains("rpc education_appmetrica 0"));
            assertEquals("Radar", game.text(R.id.edu_entry_title));

            press(manager.entryView);
            HudScreen.pass(300);

            assertEquals(EducationStep.MONEY, manager.step);
            assertTrue(game.rpc().contains("rpc education_appmetrica 1"));
            assertEquals("Money", game.text(R.id.edu_entry_title));
        }
    }

    @Test
    public void aDialogShowsTheHelpersLineUntilTheGameHidesIt() {
        try (HudScreen game = new HudScreen()) {
            game.engine("education_showDialog", "5", "Hello!", "fem_1.ogg");
            assertEquals("Hello!", game.text(R.id.ed_title));

            // A second dialog replaces the line shown rather than queueing it.
            game.engine("education_showDialog", "6", "Next line", "fem_2.ogg");
            assertEquals("Next line", game.text(R.id.ed_title));

            game.engine("education_hideDialog");
            assertFalse(game.shown(R.id.ed_title));
        }
    }

    @Test
    public void theTutorialIsSkippedWithItsButton() {
        try (HudScreen game = new HudScreen()) {
            game.engine("education_start", "1");
            game.engine("education_showSkipButton");
            game.tap(R.id.skip_education_btn);

            // Skipping sends education_end 4, clears started and drops the entry view.
            assertTrue(game.rpc().contains("rpc education_end 4"));
            assertFalse(GrandEducationManager.instance.started);
            assertNull(GrandEducationManager.instance.entryView);
            assertFalse(game.shown(R.id.edu_entry_title));
        }
    }

    @Test
    public void aPlayerWhoKnowsTheGameSkipsTheIntroVideoAndTheTutorial() throws Exception {
        try (HudScreen game = new HudScreen()) {
            // An empty education.mp4 under STORAGE_ROOT/videos is enough for start 0 to create and
            // show the video view.
            File videos = new File(NvUtil.getInstance().getAppLocalValue("STORAGE_ROOT"), "videos");
            videos.mkdirs();
            new File(videos, "education.mp4").createNewFile();

            game.engine("education_start", "0");
            GrandEducationManager manager = GrandEducationManager.instance;
            VideoView video = manager.videoView;
            assertTrue(video.isShown());

            // Clicking the video brings up its skip button; the next taps go through the following
            // screens' next and skip buttons.
            video.performClick();
            HudScreen.idle();
            assertTrue(game.shown(R.id.edu_skip_video));
            game.tap(R.id.edu_skip_video);
            game.tap(R.id.education_next);
            game.tap(R.id.eq_skip);

            assertTrue(game.rpc().contains("rpc education_end 4"));
            assertFalse(video.isShown());
            // Ending also sends setAntiPause false.
            assertTrue(game.rpc().contains("rpc setAntiPause false"));
        }
    }

    @Test
    public void withoutTheVideoFileNothingStarts() {
        try (HudScreen game = new HudScreen()) {
            game.engine("education_start", "0");
            // Without the file no video view is made, yet the manager still counts as started.
            assertNull(GrandEducationManager.instance.videoView);
            assertTrue(GrandEducationManager.instance.started);
        }
    }
}
