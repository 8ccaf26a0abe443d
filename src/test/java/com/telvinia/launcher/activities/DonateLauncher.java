package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.utils.BillingConnector;
import com.telvinia.launcher.utils.BillingManager;
import com.telvinia.launcher.utils.SessionManager;

import device.Device;

import java.io.OutputStream;
import java.io.PrintStream;

/** The launcher started as the user starts it (with the game server's stand-in), for the donate screens' tests. */
final class DonateLauncher implements AutoCloseable {
    final Device device;

    DonateLauncher() throws Exception {
        SessionManager.instance = null;
        BillingManager.instance = null;
        BillingConnector.instance = null;
        device = Device.start(new PrintStream(OutputStream.nullOutputStream()), true);
        device.settle(500);
    }

    /** Plays one step of the start command's script (open, tap, type, back, wait). */
    DonateLauncher step(String line) throws Exception {
        device.step(line);
        return this;
    }

    Activity screen() {
        return device.current();
    }

    String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        View v = screen().findViewById(id);
        return v != null && v.isShown();
    }

    @Override
    public void close() throws Exception {
        device.close();
    }
}
