package com.telvinia.launcher.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.utils.NewsUtils;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.telvinia.launcher.utils.SessionManager;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

import server.GameServer;
import state.AppState;

/** What the launcher tests share: a launcher that has started (server, fresh session), and the user's touches. */
final class LauncherScreens {
    private LauncherScreens() {}

    /** The game server's stand-in, the API pointed at it, and the state the first screen leaves behind. */
    static GameServer startLauncher() throws Exception {
        GameServer server = new GameServer(new File("stubs/server")).start(0);
        AppState.apiUrl = server.url();
        AppState.getInstance().currentScreen = AppState.AppScreen.INIT;
        GrandMobileApp.getInstance().initMenuShown = true;
        SessionManager.instance = null;
        NewsUtils.newsList = new ArrayList<>();
        PreferencesHelper.getInstance().preferences.edit().clear().commit();
        // Butterknife's click debounce is re-armed by a post on the main looper; a test's looper
        // ends with its queue, so a click a test ended on would leave the next test's clicks off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return server;
    }

    /** A tap: the click, then time for the press animation. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(400);
    }

    /** A finger's press and release at the point, then time for the press animation. */
    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        idle(400);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The class of the activity the screen started last, or null. */
    static String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
