package com.telvinia.cr.donate;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

/**
 * The game screen for the donate shop's tests, with taps a second apart (click cooldowns) and texts
 * by id. As on a device, frames are drawn as the clock runs (the roulettes' strips drift without end,
 * which a clock that jumps a frame ahead on each frame would never see through) and sounds play.
 */
final class DonateScreens implements AutoCloseable {
    final GameScreen game;

    DonateScreens() {
        ShadowChoreographer.setPaused(true);
        // the device plays any sound (a second of it)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        game = new GameScreen();
        game.idle();
        game.rpcs("rpc ");
        mark = game.rpcs("rpc ").size();
    }

    private int mark;

    void engine(String name, String... args) {
        game.engine(name, args);
    }

    void tap(int id) {
        View view = game.view(id);
        if (view == null) {
            throw new AssertionError("no view " + game.activity.getResources().getResourceEntryName(id) + " on the HUD");
        }
        view.performClick();
        pass(1100);
    }

    /** Lets the time pass a frame at a time, as on a device. */
    void pass(int ms) {
        for (int t = 0; t < ms; t += 16) {
            game.pass(Math.min(16, ms - t));
        }
    }

    <T extends View> T view(int id) {
        return game.view(id);
    }

    String text(int id) {
        TextView view = game.view(id);
        return view == null ? null : view.getText().toString();
    }

    /** The calls into the engine since the last look. */
    List<String> rpcs() {
        List<String> all = game.rpcs("rpc ");
        List<String> recent = all.subList(mark, all.size());
        mark = all.size();
        return recent;
    }

    static List<String> list(String... lines) {
        return Arrays.asList(lines);
    }

    @Override
    public void close() {
        game.close();
    }
}
