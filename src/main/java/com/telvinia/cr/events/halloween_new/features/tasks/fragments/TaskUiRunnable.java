package com.telvinia.cr.events.halloween_new.features.tasks.fragments;

import com.nvidia.devtech.NvUtil;

import android.widget.Toast;

import toast.ToastHelper;

/** A message on the game screen; the int picks it. 1: the Alabuga cleaning game's time is up. */
public final class TaskUiRunnable implements Runnable {
    private final int id;

    public TaskUiRunnable(int id) {
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 1:
                ToastHelper.error(NvUtil.getInstance().getActivity(), "Время вышло", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
