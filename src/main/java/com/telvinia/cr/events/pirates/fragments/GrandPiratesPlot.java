/*
 * Shows the pirates event map: ten waypoints, three cases, three keys, a reward and two
 * countdowns. After binding views and wiring click listeners on waypoints and cases, it requests
 * plot data. The subscribed setData fills the reward, cases and keys and starts a per-minute event
 * countdown. Tasks then arrive one at a time through addTask, and complete ends the batch. It
 * starts a per-second countdown for the first task with time left and redraws every waypoint. A
 * task's position in the list picks its view: positions 0 to 9 drive the waypoints in order, and
 * later positions drive the cases. onDestroyView cancels both timers.
 */
package com.telvinia.cr.events.pirates.fragments;

import a0.j0_2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.o_2;

import inject.BindView;

import formatting.NumberFormatter;

import analytics.Analytics;
import com.telvinia.cr.events.pirates.views.GrandPiratesMapModal;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import gk.b_2;

import hk.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "piratesPlot")
public class GrandPiratesPlot extends o_2 {
    @BindView(R.id.map_timer)
    public AppCompatTextView timerView;
    @BindView(R.id.map_reward)
    private AppCompatTextView rewardView;
    /**
     * Filled from the start by setData, one image per fullpass point.
     */
    @BindView({R.id.pirates_key_0,
            R.id.pirates_key_1,
            R.id.pirates_key_2})
    private List<AppCompatImageView> keys;
    /**
     * The waypoint at index i shows the state of tasks.get(i).
     */
    @BindView({
            R.id.p_wp_0,
            R.id.p_wp_1,
            R.id.p_wp_2,
            R.id.p_wp_3,
            R.id.p_wp_4,
            R.id.p_wp_5,
            R.id.p_wp_6,
            R.id.p_wp_7,
            R.id.p_wp_8,
            R.id.p_wp_9,
    })
    private List<ConstraintLayout> mapPoints;
    /**
     * The case at index i belongs to tasks.get(mapPoints.size() + i).
     */
    @BindView({
            R.id.p_case_0,
            R.id.p_case_1,
            R.id.p_case_2,
    })
    private List<AppCompatImageView> casePoints;
    /**
     * Kept in arrival order, since that order alone links each task to a waypoint or case.
     */
    private final List<b_2> tasks = new ArrayList<>();
    private Timer timer;
    private Timer prizeTimer;
    /**
     * Decremented by the prize timer thread; seconds below is decremented by the task timer
     * thread.
     */
    private int minutes;
    private int seconds;
    private binder.ViewBinder binding;

    public GrandPiratesPlot() {
        super(R.layout.grand_pirates_plot_fragment);
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rpc.EventBus.getInstance().unregister(this);
        // Both timers are cancelled so they stop posting updates for views that no longer exist.
        if (this.timer != null)
            this.timer.cancel();
        if (this.prizeTimer != null)
            this.prizeTimer.cancel();
        if (this.binding != null)
            this.binding.unbind();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rpc.EventBus.getInstance().register(this);

        var newBinding = new binder.ViewBinder();
        newBinding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = newBinding;

        // Clearing keeps tasks from an earlier view from shifting the index-to-view mapping.
        tasks.clear();
        mapPoints.forEach(this::bindWaypointClick);
        casePoints.forEach(this::bindCaseClick);
        NvEventQueueActivity.sendRPC(new rpc.RpcMessage("pirates_getPlotData"));
    }

    @Subscribe
    public void setData(int minutes, int rubies, int fullpass, List<Boolean> cases) {
        this.minutes = minutes;
        this.rewardView.setText(NumberFormatter.format(rubies));
        // A repeated setData replaces the running countdown; two timers would each decrement
        // minutes once a minute.
        if (this.prizeTimer != null) {
            this.prizeTimer.cancel();
            this.prizeTimer = null;
        }
        this.prizeTimer = new Timer();
        // With a zero delay and a 60000 ms period, the first tick is immediate. For example,
        // minutes = 125 displays 2 h 5 min, and the next tick shows 124.
        this.prizeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                int hours = GrandPiratesPlot.this.minutes / 60;
                int mins = GrandPiratesPlot.this.minutes % 60;

                // Once the counter passes zero, for example at -1, -1 / 60 gives 0 hours and -1 %
                // 60 gives -1 minutes, which is clamped to 0. The display stays at zero while the
                // counter keeps falling.
                if (hours < 0) hours = 0;
                if (mins < 0) mins = 0;

                int finalHours = hours;
                int finalMins = mins;
                // The timer runs off the UI thread, so the view update is posted to the UI thread.
                NvEventQueueActivity.getInstance().runOnUiThread(new hk.d_2(this, finalHours, finalMins));

                GrandPiratesPlot.this.minutes--;
            }
        }, 0, 60000);

        // The server's list sets how many cases are drawn, in order; a true entry gets the
        // completed image.
        for (var i = 0; i < cases.size(); i++) {
            var res = cases.get(i) ? R.drawable.pirates_case_complete : R.drawable.pirates_case;
            casePoints.get(i).setImageResource(res);
        }

        // Only the first fullpass keys are switched to the filled image; for example, fullpass = 2
        // fills keys 0 and 1, and the rest keep their layout image.
        for (var i = 0; i < fullpass; i++) {
            var res = R.drawable.pirates_key_1;
            keys.get(i).setImageResource(res);
        }
    }

    public void setMapPoint(int index) {
        // Only records an analytics event carrying the index.
        Analytics.trackEvent(index, "pirates_setMapPoint");
    }

    private static boolean hasTimeLeft(b_2 task) {
        // A task counts as pending only while its time to start is above zero.
        return task.getTimeToStart() > 0;
    }

    @Subscribe
    public void addTask(b_2 task) {
        j0_2.e("PiratesPlot", "addTask: " + task.getTimeToStart());
        tasks.add(task);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // The countdown follows the first pending task in list order. If no task is pending, no
        // new timer is started and any existing countdown keeps running.
        tasks.stream().filter(GrandPiratesPlot::hasTimeLeft).findFirst().ifPresent(this::startCountdown);
        // Each waypoint reads tasks.get of its own index, so by this call the list needs an entry
        // for every waypoint.
        mapPoints.forEach(this::updateWaypointView);
    }

    private void startCountdown(b_2 task) {
        // The task's time to start is copied into the field that the ticks count down.
        this.seconds = task.getTimeToStart();
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.timer = new Timer();

        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Here seconds is still the field, because the local of the same name is declared
                // on the next line. For example, 125 gives 2 minutes and 5 seconds.
                int minutes = seconds / 60;
                int seconds = GrandPiratesPlot.this.seconds % 60;

                if (minutes < 0) minutes = 0;
                if (seconds < 0) seconds = 0;

                int finalMinutes = minutes;
                int finalSeconds = seconds;
                // The label updated is the map point at the task's position in the list. Case tasks
                // have no map point label.
                int idx = tasks.indexOf(task);

                // Case tasks sit at positions from mapPoints.size() upward, so they fail this
                // check and no waypoint label is updated.
                if (idx < mapPoints.size()) {
                    var ui = mapPoints.get(idx);
                    NvEventQueueActivity.getInstance().runOnUiThread(new e_2(ui, finalMinutes, finalSeconds));
                }

                // The decrement runs after the display, so the first tick shows the full starting
                // value.
                GrandPiratesPlot.this.seconds--;
            }
        }, 0, 1000);
    }

    /**
     * The circle and flag mark the current task; the image shows whether the task is complete.
     */
    private void updateWaypointView(ConstraintLayout point) {
        int idx = mapPoints.indexOf(point);
        var task = tasks.get(idx);

        var circle = point.getViewById(R.id.wp_entry_circle);
        var flag = point.getViewById(R.id.wp_entry_flag);
        AppCompatImageView image = (AppCompatImageView) point.getViewById(R.id.wp_entry_image);

        var res = task.isComplete ? R.drawable.pirates_wp_complete : R.drawable.pirates_wp;

        circle.setVisibility(task.isCurrent ? View.VISIBLE : View.INVISIBLE);
        flag.setVisibility(task.isCurrent ? View.VISIBLE : View.INVISIBLE);
        image.setImageResource(res);
    }

    private void onWaypointClicked(ConstraintLayout point, View view) {
        int idx = mapPoints.indexOf(point);
        var task = tasks.get(idx);
        // Only the current task reacts to a click; clicks on any other waypoint are ignored.
        if (!task.isCurrent()) return;
        Animation anim = AnimationUtils.loadAnimation(GrandMobileApp.f, R.anim.btn_click);
        point.startAnimation(anim);
        new GrandPiratesMapModal(task);
    }

    private void bindWaypointClick(ConstraintLayout point) {
        View image = point.getViewById(R.id.wp_entry_image);
        // The listener is set on the inner image rather than on the waypoint container.
        image.setOnClickListener(view -> onWaypointClicked(point, view));
    }

    private void onCaseClicked(AppCompatImageView image, View view) {
        int idx = casePoints.indexOf(image);
        // Case tasks follow the map point tasks in the list
        var task = tasks.get(mapPoints.size() + idx);
        // As with waypoints, only the current case task opens the modal.
        if (!task.isCurrent()) return;
        Animation anim = AnimationUtils.loadAnimation(GrandMobileApp.f, R.anim.btn_click);
        image.startAnimation(anim);
        new GrandPiratesMapModal(task);
    }

    private void bindCaseClick(AppCompatImageView point) {
        point.setOnClickListener(view -> onCaseClicked(point, view));
    }
}
