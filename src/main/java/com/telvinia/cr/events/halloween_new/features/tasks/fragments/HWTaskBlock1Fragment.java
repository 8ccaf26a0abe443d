/*
 * Shows a task list block with a countdown to the list's reset. update() copies the inherited
 * reset seconds into endTime and either starts a one-second java.util.Timer and shows the reset
 * row, or stops the timer and hides the row. The timer task and update() both lock the fragment,
 * so endTime is never reset while a tick reads it. Destroying the view stops the timer so no ticks
 * arrive afterwards.
 */
package com.telvinia.cr.events.halloween_new.features.tasks.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import br.IndexedRunnable;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.Timer;
import java.util.TimerTask;

import inject.BindView;

public class HWTaskBlock1Fragment extends TaskBlockFragment {
    /**
     * Remaining seconds until reset. The timer thread decrements it under the fragment's lock.
     */
    private int endTime = 0;
    @BindView(R.id.recycler_tasks)
    private RecyclerView recyclerTasks;
    @BindView(R.id.text_view_time_reset)
    public AppCompatTextView textTimeReset;
    private Timer timer;
    @BindView(R.id.view_update_list)
    private LinearLayoutCompat viewUpdateList;

    // Counts endTime down once per second and posts the split time to the UI thread.
    private void startTimer() {
        // Cancels any earlier timer first, so repeated update() calls never leave two tasks
        // ticking.
        stopTimer();
        Timer timer = new Timer();
        this.timer = timer;
        // The zero delay makes the first tick run at once, so the countdown appears without a
        // one-second gap.
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                HWTaskBlock1Fragment fragment = HWTaskBlock1Fragment.this;
                synchronized (fragment) {
                    // Ticks stop posting once endTime drops below zero. A value of 0 still posts
                    // all zeros once.
                    if (fragment.endTime >= 0) {
                        // Splits the seconds into days, hours, minutes and seconds. For example,
                        // 90061 gives 1 day, 1 hour, 1 minute and 1 second.
                        long days = fragment.endTime / 86400;
                        long hours = fragment.endTime % 86400 / 3600;
                        long minutes = fragment.endTime % 3600 / 60;
                        long seconds = fragment.endTime % 60;
                        NvUtil.getInstance().getActivity().runOnUiThread(new IndexedRunnable(fragment, days, hours, minutes, seconds, 1));
                        fragment.endTime--;
                    }
                }
            }
        }, 0L, 1000L);
    }

    private void stopTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

    @Override
    public int getBlockId() {
        return 0;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.halloween_task_block1_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the background timer so it no longer posts updates once the view is gone.
        stopTimer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycler(this.recyclerTasks);
    }

    @Override
    public synchronized void update() {
        // A positive reset time restarts the countdown from the new value. Zero or a negative
        // value clears endTime and hides the row.
        if (this.listResetSeconds > 0) {
            this.endTime = this.listResetSeconds;
            startTimer();
            this.viewUpdateList.setVisibility(View.VISIBLE);
        } else {
            this.endTime = 0;
            stopTimer();
            this.viewUpdateList.setVisibility(View.GONE);
        }
    }
}
