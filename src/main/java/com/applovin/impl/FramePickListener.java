package com.applovin.impl;

import com.telvinia.cr.businesses.tuning.fragments.TuningFramesFragment;

import listeners.ClickListener;

/**
 * A row click listener the decompiled sources share among screens, each call site passing its
 * screen and its case: 10, a plate frame of the tuning's frames tab was picked.
 */
public final class FramePickListener implements ClickListener {
    private final Object target;
    private final int action;

    public FramePickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onItemClick(int position) {
        switch (action) {
            case 10:
                TuningFramesFragment.onFrameSelected((TuningFramesFragment) target, position);
                break;
            default:
                break;
        }
    }
}
