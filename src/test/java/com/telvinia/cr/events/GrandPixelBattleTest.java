/*
 * Checks the pixel battle page. Once an instance exists, the chat command "/pb" shows its web view
 * loading a fixed address. close removes the view, even when called from a thread other than the
 * main one.
 */
package com.telvinia.cr.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.cr.hud.GrandChat;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pixel battle page: nothing in the sources creates it; once made, the chat command "/pb" opens it. */
@RunWith(RobolectricTestRunner.class)
public class GrandPixelBattleTest {

    @Test
    public void theChatCommandOpensThePageAndThePageClosesIt() {
        try (GameScreen game = new GameScreen()) {
            // The command only works once an instance has been made, so the page is constructed
            // before the chat runs it.
            GrandPixelBattle battle = new GrandPixelBattle();
            GrandChat.commands.execute("/pb", false);
            game.idle();
            WebView page = game.view(R.id.pb_web_view);
            assertEquals("https://game.example/pixelbattle", shadowOf(page).getLastLoadedUrl());
            battle.close();
            assertNull(game.view(R.id.pb_web_view));
        }
    }

    @Test
    public void thePageClosesItFromTheBridgeThread() throws InterruptedException {
        try (GameScreen game = new GameScreen()) {
            GrandPixelBattle battle = new GrandPixelBattle();
            GrandChat.commands.execute("/pb", false);
            game.idle();
            // A one-slot array lets the listener, an inner class, hand back the thread it ran on.
            Thread[] detachedOn = new Thread[1];
            battle.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View v) { }
                @Override public void onViewDetachedFromWindow(View v) { detachedOn[0] = Thread.currentThread(); }
            });
            // close runs on its own thread, as a bridge call would; the detach must still happen
            // on the main looper's thread, which game.idle after join gives it.
            Thread bridge = new Thread(battle::close);
            bridge.start();
            bridge.join();
            game.idle();
            assertNull(game.view(R.id.pb_web_view));
            assertSame(Looper.getMainLooper().getThread(), detachedOn[0]);
        }
    }
}
