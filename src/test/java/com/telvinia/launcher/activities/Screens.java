package com.telvinia.launcher.activities;

import android.app.Activity;

import butterknife.internal.DebouncingOnClickListener;

import com.telvinia.launcher.InitMenuActivity;

import device.Device;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The launcher under the start command's driver, for the update, download and server screens' tests. */
final class Screens implements AutoCloseable {
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final Device device;

    Screens() throws Exception {
        rearmClicks();
        device = Device.start(new PrintStream(printed, true), true);
        // the first screen hands over (to the sign-in) once the API has answered
        until(() -> !(current() instanceof InitMenuActivity));
    }

    /**
     * Butterknife's click debounce is re-armed by a post on the main looper, which ends with each
     * test: a click a test ended on would drop the next test's first click.
     */
    static void rearmClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Plays script steps, one per argument. */
    Screens steps(String... lines) throws Exception {
        for (String line : lines) {
            device.step(line);
        }
        return this;
    }

    /** Lets the app run until the condition holds (at most 10 s). */
    Screens until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            device.settle(50);
        }
        return this;
    }

    Activity current() {
        return device.current();
    }

    String printed() {
        return printed.toString();
    }

    @Override
    public void close() throws Exception {
        device.close();
    }
}
