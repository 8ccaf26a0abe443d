/*
 * Duel overlay driven by calls under the grandArenaDuel namespace: its @Subscribe methods set the
 * countdown and the two player names on the bound views, and close the overlay. init binds the
 * layout and temporarily hides right-side notifications. close cancels the countdown, asks
 * GrandArena to close the duel menu if a view was bound, and shows the notifications again.
 */
package com.telvinia.cr.events.arena.views.mini_games.duels;

import android.view.View;
import android.widget.TextView;

import binder.ViewBinder;

import com.telvinia.cr.events.arena.GrandArena;
import com.telvinia.cr.hud.notifications.GrandRightNotification;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rpc.RpcNamespace;
import rpc.Subscribe;

@RpcNamespace(namespace = "grandArenaDuel")
public class GrandArenaDuel {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.duel_time)
    TextView duelTimeTextView;
    @BindView(R.id.player_1_name)
    TextView player1NameTextView;
    @BindView(R.id.player_2_name)
    TextView player2NameTextView;

    public int getLayoutId() {
        return R.layout.grand_arena_duel;
    }

    public void init(View rootView) {
        this.rootView = rootView;
        this.binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        GrandRightNotification.getInstance().tempHide();
    }

    public ViewBinder getBinding() { return this.binding; }

    public View getRootView() { return this.rootView; }

    Timer duelStartTime;
    @Subscribe
    public void setTimerInSeconds(int seconds) {
        // A new countdown replaces any running one, so an earlier timer stops writing to the same
        // text view.
        if (duelStartTime != null) { duelStartTime.cancel(); duelStartTime = null; }
        // The task captures this local timer so that it cancels its own Timer even after the field
        // points to a newer one.
        final Timer timer = new Timer();
        duelStartTime = timer;
        duelStartTime.schedule(new TimerTask() {
            // Ticks run every second, starting at once, and each one shows the value and then
            // counts down on the UI thread. With seconds = 3 it shows 3, 2, 1, 0 and cancels on
            // the tick that shows 0; a negative start is shown once and cancels at once.
            public int endsInSeconds = seconds;

            @Override
            public void run() {
                NvUtil.getInstance().getActivity()
                        .runOnUiThread(() -> {
                            duelTimeTextView.setText(String.valueOf(endsInSeconds));
                            if (endsInSeconds - 1 >= 0) {
                                endsInSeconds -= 1;
                            } else {
                                timer.cancel();
                            }
                        });
            }
        }, 0, TimeUnit.SECONDS.toMillis(1));
    }

    @Subscribe
    public void setPlayerNames(String player1, String player2) {
        player1NameTextView.setText(player1);
        player2NameTextView.setText(player2);
    }

    @Subscribe
    final void close() {
        if (duelStartTime != null) {
            duelStartTime.cancel();
        }
        // The duel menu is closed only if a view was bound, but notifications are restored either
        // way.
        if (getRootView() != null) {
            GrandArena.getInstance().closeDuelMenu();
        }
        GrandRightNotification.getInstance().tempShow();
    }
}
