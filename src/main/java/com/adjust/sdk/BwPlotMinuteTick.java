package com.adjust.sdk;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.events.bw.fragments.GrandBWPlot;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import model.BwTask;

/**
 * A task of the project (not Adjust's); the int picks the body. 2: a minute of the BW plot tab's
 * countdown (its task runs at once, then every minute): from the second run on, each task not started
 * yet comes a minute nearer to its start; the list shows it.
 */
public final class BwPlotMinuteTick implements Runnable {
    private static final Set<Object> ticked = Collections.newSetFromMap(new WeakHashMap<>());

    private final Object source;
    private final int id;

    public BwPlotMinuteTick(Object source, int id) {
        this.source = source;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 2: {
                boolean firstRun = ticked.add(source);
                for (Fragment fragment : ((FragmentActivity) NvUtil.getInstance().getActivity()).getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof GrandBWPlot && ((GrandBWPlot) fragment).adapter != null) {
                        GrandBWPlot plot = (GrandBWPlot) fragment;
                        for (BwTask task : plot.adapter.tasks) {
                            if (!firstRun && task.getTimeToStart() > 0) {
                                task.setTimeToStart(task.getTimeToStart() - 1);
                            }
                        }
                        plot.adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }
}
