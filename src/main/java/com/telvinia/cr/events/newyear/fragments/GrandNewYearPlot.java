package com.telvinia.cr.events.newyear.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.RecyclerView;

import ap.c_2;

import bk.a_2;

import com.applovin.impl.dx_2;
import com.applovin.impl.sdk.ad.q_2;
import com.telvinia.cr.events.arena.r_2;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import no.d_2;
import no.e_2;
import no.f_2;
import no.g_2;

@g_2(namespace = "newyearPlot")
public class GrandNewYearPlot extends o_2 {

    private yo.j_2 binding;
    @c_2(R.id_2.duchess_plot_recycler)
    private RecyclerView recyclerView;
    public a_2 adapter;
    private final List<fj.a_2> tasks = new ArrayList<>();
    private Timer timer;

    public GrandNewYearPlot() {
        super(R.layout.grand_ny_plot_fragment);
    }

    @f_2
    public void addTask(fj.a_2 task) {
        tasks.add(task);
    }

    @f_2
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // On each complete, a timer is scheduled for the first task passing the filter, and then
        // the list is redrawn.
        tasks.stream().filter(new dk.a_2()).findFirst().ifPresent(new r_2(this, 2));

        adapter.notifyDataSetChanged();
    }

    @Override
    public p4.a_2 getDefaultViewModelCreationExtras() {
        return p4.a_2.a_3.b;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops further ticks once the view is gone.
        if (timer != null) {
            timer.cancel();
        }

        if (binding != null) {
            binding.b();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        d_2.b().a(this);

        var binding = new yo.j_2();
        binding.a(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        adapter = new a_2(tasks, new q_2(this, 6));
        recyclerView.setAdapter(adapter);

        // Sent last so that the adapter exists when the task data and complete arrive.
        NvEventQueueActivity.sendRPC(new e_2("newyear_getPlotData"));
    }

    private void onViewCreatedPoint(int map_point) {
        setMapPoint(map_point);
    }

    public static boolean f(fj.a_2 it) {
        return isPending(it);
    }

    private static boolean isPending(fj.a_2 it) {
        // Strictly positive: a task with zero time left counts as started.
        return it.getTimeToStart() > 0;
    }

    public static void e(GrandNewYearPlot context, fj.a_2 it) {
        context.scheduleTimer(it);
    }

    public static void d(GrandNewYearPlot context, int map_point) {
        context.onViewCreatedPoint(map_point);
    }

    /**
     * Any earlier timer is cancelled first, so at most one runs at a time and each complete
     * restarts the countdown.
     */
    private void scheduleTimer(fj.a_2 it) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // Runs at once and then every 60000 ms, one minute. Timer ticks run on a background
        // thread, so the work is posted to the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                NvEventQueueActivity.getInstance().runOnUiThread(new g3.a_2(this, 10));
            }
        }, 0, 60000);
    }

    public void setMapPoint(int id) {
        dx_2.d("newyear_setMapPoint", id);
    }

}
