/*
 * Pumpkins-war scoreboard view with the same lifecycle as the karting view. init binds the layout
 * fields and hides the right-side notification. setTopInfo fills one of four rows by position, and
 * setWarTime restarts a one-second PumpkinsCountdownTask. close cancels that countdown, closes the
 * arena menu through GrandArena when a root view exists, and shows the notification again. The
 * subscribers write bound fields directly, so they must run only after init.
 */
package com.telvinia.cr.events.arena.views.mini_games;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinia.cr.events.arena.GrandArena;
import com.telvinia.cr.hud.notifications.GrandRightNotification;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import inject.BindView;
import binder.ViewBinder;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Отображение ивента Arena (война тыкв)
 */
@RpcNamespace(namespace = "grandArenaPumpkinsWar")
public class GrandArenaPumpkinsWar {
    public GrandArenaPumpkinsWar() {}

    @BindView(R.id.arena_pumpkins_time_text)
    TextView derbyPumpkinsTextView;

    @BindView(R.id.pumpkins_top_1_name)
    TextView pumpkinsTop1NameTextView;
    @BindView(R.id.pumpkins_top_1_count)
    TextView pumpkinsTop1CountTextView;
    @BindView(R.id.pumpkins_top_1)
    LinearLayout pumpkinsTop1Layout;

    @BindView(R.id.pumpkins_top_2_name)
    TextView pumpkinsTop2NameTextView;
    @BindView(R.id.pumpkins_top_2_count)
    TextView pumpkinsTop2CountTextView;
    @BindView(R.id.pumpkins_top_2)
    LinearLayout pumpkinsTop2Layout;

    @BindView(R.id.pumpkins_top_3_name)
    TextView pumpkinsTop3NameTextView;
    @BindView(R.id.pumpkins_top_3_count)
    TextView pumpkinsTop3CountTextView;
    @BindView(R.id.pumpkins_top_3)
    LinearLayout pumpkinsTop3Layout;

    @BindView(R.id.pumpkins_top_4_name)
    TextView pumpkinsTop4NameTextView;
    @BindView(R.id.pumpkins_top_4_count)
    TextView pumpkinsTop4CountTextView;
    @BindView(R.id.pumpkins_top_4)
    LinearLayout pumpkinsTop4Layout;

    private View rootView;
    /**
     * Countdown timer, replaced by setWarTime and cancelled by close.
     */
    Timer pumpkinsTime;

    @Subscribe
    public void setTopInfo(int index, boolean isinit, String name, int score) {
        if (index == 1) {
            pumpkinsTop1Layout.setVisibility(isinit ? View.VISIBLE : View.GONE);
            pumpkinsTop1NameTextView.setText(name);
            pumpkinsTop1CountTextView.setText(String.valueOf(score));
        } else if (index == 2) {
            pumpkinsTop2Layout.setVisibility(isinit ? View.VISIBLE : View.GONE);
            pumpkinsTop2NameTextView.setText(name);
            pumpkinsTop2CountTextView.setText(String.valueOf(score));
        } else if (index == 3) {
            pumpkinsTop3Layout.setVisibility(isinit ? View.VISIBLE : View.GONE);
            pumpkinsTop3NameTextView.setText(name);
            pumpkinsTop3CountTextView.setText(String.valueOf(score));
        } else if (index == 4) {
            pumpkinsTop4Layout.setVisibility(isinit ? View.VISIBLE : View.GONE);
            pumpkinsTop4NameTextView.setText(name);
            pumpkinsTop4CountTextView.setText(String.valueOf(score));
        }
    }

    @Subscribe
    public void setWarTime(int time) {
        // The old timer is cancelled first so that only one countdown runs after the time is sent
        // again.
        if (pumpkinsTime != null) {
            pumpkinsTime.cancel();
            pumpkinsTime = null;
        }
        pumpkinsTime = new Timer();
        // The first tick runs at once, then every second on the Timer's background thread.
        pumpkinsTime.schedule(new PumpkinsCountdownTask(this, time), 0, TimeUnit.SECONDS.toMillis(1));
    }

    private ViewBinder binding;

    @Subscribe
    private void close() {
        if (pumpkinsTime != null) {
            pumpkinsTime.cancel();
        }
        // Uses GrandArena's closeKartingMenu, the same call the karting view makes, and only when
        // init has set a root view.
        if (getRootView() != null) {
            GrandArena.getInstance().closeKartingMenu();
        }
        GrandRightNotification.getInstance().tempShow();
    }

    public int getLayoutId() {
        return R.layout.grand_arena_pumpkins_war;
    }

    public View getRootView() {
        return rootView;
    }

    public void init(View view) {
        rootView = view;

        ViewBinder viewBinder = new ViewBinder();
        // The Activity from NvUtil and the given view let the binder fill the @BindView fields, so
        // all rows are usable only after this call.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        GrandRightNotification.getInstance().tempHide();
    }

    public ViewBinder getBinding() {
        return binding;
    }
}
