/*
 * Shows the plot tab: a list of timed tasks, a prize count and a countdown to the prize. When the
 * view is created, it joins the event bus, binds the views, attaches an adapter over the tasks
 * list and requests zombie_getPlotData. The server pushes tasks one by one through addTask and
 * then calls complete. complete redraws the list and, if some task has not started yet, runs a
 * once-a-minute tick for the adapter. setData sets the prize count and starts the countdown. Both
 * timers run on background threads, post UI work with runOnUiThread and are cancelled in
 * onDestroyView.
 */
package com.telvinia.cr.events.zombie.fragments;

import android.util.Log;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import formatting.NumberFormatter;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import fj.EventPlotTask;

import java.util.Locale;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;


import qk.EventPlotTasksAdapter;

@RpcNamespace(namespace = "zombiePlot")
public class GrandZombiePlot extends Fragment {
    @inject.BindView(R.id.prize_timer)
    public AppCompatTextView prizeTimerView;
    @inject.BindView(R.id.duchess_plot_recycler)
    private RecyclerView recyclerView;
    @inject.BindView(R.id.price_count)
    private AppCompatTextView prizeCount;
    public EventPlotTasksAdapter adapter;
    private binder.ViewBinder binding;
    /**
     * The adapter is built over this same list, so tasks added by addTask appear after the next
     * notifyDataSetChanged.
     */
    private final List<EventPlotTask> tasks = new ArrayList<>();

    private Timer timer;

    private Timer prizeTimer;


    /**
     * Remaining prize time in minutes. setData writes it on the caller's thread, and the prize
     * timer thread reads and decrements it, so every access holds the instance lock.
     */
    private int minutes;

    public GrandZombiePlot() {
        super(R.layout.grand_zombie_plot_fragment);
    }

    public static void setMapPointFrom(GrandZombiePlot plot, int point) {
        plot.setMapPointInternal(point);
    }

    public static void restartTimerFor(GrandZombiePlot plot,
                                       EventPlotTask task) {
        plot.restartTimer(task);
    }

    public static boolean filterNotStarted(EventPlotTask task) {
        return isNotStarted(task);
    }

    private static boolean isNotStarted(EventPlotTask task) {
        // A task counts as not started while its time to start is positive; zero or negative means
        // it has started.
        return task.getTimeToStart() > 0;
    }

    private void restartTimer(EventPlotTask task) {
        // Cancelling the old timer first leaves only one tick loop running, even when complete is
        // called more than once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        // With a delay of 0 the first tick runs at once, then it repeats every 60000 ms, which is
        // one minute.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                NvEventQueueActivity.getInstance().runOnUiThread(() -> adapter.tick());
            }
        }, 0, 60_000);
    }

    private void setMapPointInternal(int point) {
        setMapPoint(point);
    }

    @Subscribe
    public void addTask(EventPlotTask task) {
        // Tasks are appended in the order sent, duplicates included; nothing here removes them.
        tasks.add(task);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void complete() {
        // Only the first not-started task in insertion order triggers the timer; if every task has
        // started, no timer is created or restarted.
        tasks.stream()
                .filter(GrandZombiePlot::isNotStarted)
                .findFirst()
                .ifPresent(this::restartTimer);

        adapter.notifyDataSetChanged();
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling both timers stops their background threads from posting text updates to views
        // that are gone.
        if (timer != null) {
            timer.cancel();
        }

        if (prizeTimer != null) {
            prizeTimer.cancel();
        }

        rpc.EventBus.getInstance().unregister(this);

        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rpc.EventBus.getInstance().register(this);
        binding = new binder.ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        // Tapping a task passes its point to setMapPoint, which only records an analytics event
        // with that point.
        adapter = new EventPlotTasksAdapter(tasks, task -> setMapPointFrom(this, task.getPoint()));
        recyclerView.setAdapter(adapter);

        NvEventQueueActivity.sendRPC(new RpcMessage("zombie_getPlotData"));
    }


    @Subscribe
    public void setData(int minutes, int prizeCount) {
        synchronized (this) {
            this.minutes = minutes;
        }
        this.prizeCount.setText(NumberFormatter.format(prizeCount));

        if (prizeTimer != null) {
            prizeTimer.cancel();
            prizeTimer = null;
        }

        // Counts the remaining time down once a minute and shows it as hours and minutes.
        prizeTimer = new Timer();
        prizeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                final int hours;
                final int m;
                synchronized (GrandZombiePlot.this) {
                    Log.d("ZombiePlot", "run: " + GrandZombiePlot.this.minutes);
                    // Worked example: with 125 minutes the first run shows 02:05 and leaves 124.
                    // Later, the run that finds 0 shows 00:00 and cancels itself.
                    hours = GrandZombiePlot.this.minutes / 60;
                    m = GrandZombiePlot.this.minutes % 60;
                    // hours and m are taken before this check, so the final 00:00 is still shown
                    // before the task stops.
                    if (GrandZombiePlot.this.minutes <= 0) {
                        cancel();
                    } else {
                        GrandZombiePlot.this.minutes--;
                    }
                }
                // hours and m are final copies taken under the lock, so the UI lambda shows a
                // matching pair even if setData changes minutes in the meantime.
                NvEventQueueActivity.getInstance().runOnUiThread(() -> prizeTimerView.setText(String.format(Locale.ENGLISH, "%02d:%02d", hours, m)));
            }
        }, 0, 60_000);
    }

    public void setMapPoint(int point) {
        Analytics.trackEvent(point, "zombie_setMapPoint");
    }
}
