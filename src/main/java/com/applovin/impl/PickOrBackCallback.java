package com.applovin.impl;

import android.util.Pair;
import android.view.View;

import com.telvinia.cr.businesses.tuning.GrandTuning;
import com.telvinia.cr.events.battle_of_the_bloggers.fragments.TasksFragment;

import java.util.function.Consumer;

import models.BattleTask;

import com.telvinia.cr.police.GrandPolice;
import com.telvinia.cr.police.GrandPoliceMyNumbers;

import listeners.ClickListener;
import ts.BackCallback;

/**
 * A row click listener the decompiled sources share among screens, each call site passing its
 * screen and its case: 8, a part of the tuning's remove list was picked (the part's id); 11 (as a
 * confirmation's back), the storage extension of a number is left, the police screen shows again; 4, a
 * bloggers' battle task's prize was tapped (its view and the task: the prize's tooltip).
 */
public final class PickOrBackCallback implements ClickListener, BackCallback, Consumer<Object> {
    private final Object target;
    private final int action;

    public PickOrBackCallback(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onItemClick(int value) {
        switch (action) {
            case 8:
                GrandTuning.selectRemoveDetail((GrandTuning) target, value);
                break;
            default:
                break;
        }
    }

    @Override
    public void call() {
        switch (action) {
            case 11:
                GrandPoliceMyNumbers.restoreViewFromExtendStorage((GrandPolice) target);
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        switch (action) {
            case 4:
                TasksFragment.handleShowPrize((TasksFragment) target, (Pair<View, BattleTask>) value);
                break;
            default:
                break;
        }
    }
}
