package com.telvinia.game.hud.pause;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import engine.Engine;

/**
 * The game screen as the pause menu tests start it, with what the program sent to the engine
 * (the "rpc ..." lines) captured.
 */
final class GameScreen implements AutoCloseable {
    final NvEventQueueActivity activity;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    static void newProcess() {
        SettingsKey.settingsBuilt = false; // a new process builds the rows again
    }

    GameScreen() {
        System.setOut(new PrintStream(printed, true));
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    void engine(String name, String... args) {
        Engine.deliver(name, args);
        idle();
    }

    void tap(int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    String rpc() {
        return printed.toString();
    }

    void clearRpc() {
        printed.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        System.setOut(out);
    }
}
