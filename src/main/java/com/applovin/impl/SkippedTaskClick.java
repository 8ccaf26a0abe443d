package com.applovin.impl;

import com.telvinia.cr.events.anniversary.fragments.AnniversaryTasksFragment;

import models.AnniversaryTask;

/**
 * A merged lambda of the decompiled sources, a Runnable over a screen and an item, numbered per call
 * site: 6, the anniversary task whose wait was skipped is clicked (the task request goes out).
 */
public final class SkippedTaskClick implements Runnable {
    private final int action;
    private final Object target;
    private final Object item;

    public SkippedTaskClick(int action, Object target, Object item) {
        this.action = action;
        this.target = target;
        this.item = item;
    }

    @Override
    public void run() {
        switch (action) {
            case 6:
                AnniversaryTasksFragment.clickTask((AnniversaryTasksFragment) target, (AnniversaryTask) item);
                break;
            default:
                break;
        }
    }
}
