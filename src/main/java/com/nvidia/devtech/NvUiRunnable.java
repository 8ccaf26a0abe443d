package com.nvidia.devtech;

import android.widget.Toast;

/**
 * Work posted to the game screen's UI thread, one body per case. 1: the crafted result was found
 * already this round (alabuga chemist game), which the player is told.
 */
public final class NvUiRunnable implements Runnable {
    private final int action;

    public NvUiRunnable(int action) {
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 1:
                Toast.makeText(NvUtil.getInstance().getActivity(), "Этот элемент уже найден", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
