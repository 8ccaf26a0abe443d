/*
 * Karting scoreboard view. An owner inflates getLayoutId and passes the view to init, which binds
 * the annotated fields and hides the right-side notification. Event-bus subscribers under the
 * grandArenaKarting namespace then fill four rows of name, score and colour. setKartingTime starts
 * a one-second repeating KartingCountdownTask. close cancels that countdown, asks GrandArena to
 * close the karting menu when a root view was set, and shows the notification again. The row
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
 * Отображение ивента Arena (картинг)
 */
@RpcNamespace(namespace = "grandArenaKarting")
public class GrandArenaKarting {

    public GrandArenaKarting() {}

    @BindView(R.id.arena_karting_time_text)
    TextView derbyKartingTextView;

    /**
     * Each row is a layout plus name and count views: the layout carries visibility, and the two
     * text views carry the values.
     */
    @BindView(R.id.karting_top_1_name)
    TextView kartingTop1NameTextView;
    @BindView(R.id.karting_top_1_count)
    TextView kartingTop1CountTextView;
    @BindView(R.id.karting_top_1)
    LinearLayout kartingTop1Layout;

    @BindView(R.id.karting_top_2_name)
    TextView kartingTop2NameTextView;
    @BindView(R.id.karting_top_2_count)
    TextView kartingTop2CountTextView;
    @BindView(R.id.karting_top_2)
    LinearLayout kartingTop2Layout;

    @BindView(R.id.karting_top_3_name)
    TextView kartingTop3NameTextView;
    @BindView(R.id.karting_top_3_count)
    TextView kartingTop3CountTextView;
    @BindView(R.id.karting_top_3)
    LinearLayout kartingTop3Layout;

    @BindView(R.id.karting_top_4_name)
    TextView kartingTop4NameTextView;
    @BindView(R.id.karting_top_4_count)
    TextView kartingTop4CountTextView;
    @BindView(R.id.karting_top_4)
    LinearLayout kartingTop4Layout;

    private View rootView;
    /**
     * Countdown timer, replaced on each setKartingTime and cancelled by close.
     */
    Timer kartingTime;

    @Subscribe
    public void setTopInfo(int index, boolean isinit, String name, int score, int color) {
        if (index == 1) {
            setTop1Info(isinit, name, score, color);
        } else if (index == 2) {
            setTop2Info(isinit, name, score, color);
        } else if (index == 3) {
            setTop3Info(isinit, name, score, color);
        } else if (index == 4) {
            setTopMyInfo(isinit, name, score, color);
        }
    }

    @Subscribe
    public void setTop1Info(boolean isinit, String name, int score, int color) {
        // isinit controls only visibility; the name, score and colour are written even when the
        // row is hidden, so a hidden row keeps the last values sent.
        if (isinit) {
            kartingTop1Layout.setVisibility(View.VISIBLE);
        } else {
            kartingTop1Layout.setVisibility(View.GONE);
        }
        kartingTop1NameTextView.setText(name);
        kartingTop1CountTextView.setText(String.valueOf(score));
        // The colour int reaches setTextColor unchanged, so it is read as ARGB and must carry its
        // own alpha byte.
        kartingTop1NameTextView.setTextColor(color);
        kartingTop1CountTextView.setTextColor(color);
    }

    @Subscribe
    public void setTop2Info(boolean isinit, String name, int score, int color) {
        if (isinit) {
            kartingTop2Layout.setVisibility(View.VISIBLE);
        } else {
            kartingTop2Layout.setVisibility(View.GONE);
        }
        kartingTop2NameTextView.setText(name);
        kartingTop2CountTextView.setText(String.valueOf(score));
        kartingTop2NameTextView.setTextColor(color);
        kartingTop2CountTextView.setTextColor(color);
    }

    @Subscribe
    public void setTop3Info(boolean isinit, String name, int score, int color) {
        if (isinit) {
            kartingTop3Layout.setVisibility(View.VISIBLE);
        } else {
            kartingTop3Layout.setVisibility(View.GONE);
        }
        kartingTop3NameTextView.setText(name);
        kartingTop3CountTextView.setText(String.valueOf(score));
        kartingTop3NameTextView.setTextColor(color);
        kartingTop3CountTextView.setTextColor(color);
    }

    @Subscribe
    public void setTopMyInfo(boolean isinit, String name, int score, int color) {
        if (isinit) {
            kartingTop4Layout.setVisibility(View.VISIBLE);
        } else {
            kartingTop4Layout.setVisibility(View.GONE);
        }
        kartingTop4NameTextView.setText(name);
        kartingTop4CountTextView.setText(String.valueOf(score));
        kartingTop4NameTextView.setTextColor(color);
        kartingTop4CountTextView.setTextColor(color);
    }

    @Subscribe
    public void setKartingTime(int time) {
        // Cancelling the previous timer first keeps at most one countdown running when the time is
        // sent again.
        if (kartingTime != null) {
            kartingTime.cancel();
            kartingTime = null;
        }
        kartingTime = new Timer();
        // A delay of 0 makes the first tick run at once, then every 1000 ms on the Timer's own
        // background thread.
        kartingTime.schedule(new KartingCountdownTask(this, time), 0, TimeUnit.SECONDS.toMillis(1));
    }

    private ViewBinder binding;

    @Subscribe
    private void close(){
        // The timer is cancelled but the field keeps it; Timer.cancel is repeatable, so a later
        // setKartingTime can cancel it again before creating a new one.
        if (kartingTime != null) {
            kartingTime.cancel();
        }
        // rootView is set only by init, so the menu is closed only for an initialised view, while
        // the notification is restored either way.
        if (getRootView() != null){
            GrandArena.getInstance().closeKartingMenu();
        }
        GrandRightNotification.getInstance().tempShow();
    }

    public int getLayoutId() {
        return R.layout.grand_arena_karting;
    }

    public View getRootView() {
        return rootView;
    }

    public void init(View view) {
        rootView = view;

        ViewBinder viewBinder = new ViewBinder();
        // The Activity from NvUtil goes to the binder together with the view whose children fill
        // the @BindView fields.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        GrandRightNotification.getInstance().tempHide();
    }

    public ViewBinder getBinding() {
        return binding;
    }
}
