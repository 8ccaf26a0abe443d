package com.applovin.impl;

import com.telvinia.cr.events.battle_of_the_bloggers.fragments.TasksFragment;
import com.telvinia.cr.police.GrandPolice;
import com.telvinia.cr.police.GrandPoliceMyNumbers;

import models.BattleTask;
import ts.BackCallback;

/**
 * A callback, given its screen. As a back: the
 * confirmation to put a stored number on a vehicle is left, the police screen shows again. Given a
 * value: for the bloggers' battle tasks tab, a task whose button was pressed (the task request goes out).
 */
public final class BackOrTaskCallback implements BackCallback, java.util.function.Consumer<Object> {
    private final Object owner;

    public BackOrTaskCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        GrandPoliceMyNumbers.restoreViewFromSetOnVehicle((GrandPolice) owner);
    }

    @Override
    public void accept(Object value) {
        if (owner instanceof TasksFragment) {
            TasksFragment.handleTaskClick((TasksFragment) owner, (BattleTask) value);
        }
    }
}
