package com.applovin.impl;

import com.telvinia.cr.events.battle_of_the_bloggers.fragments.TasksFragment;

import models.BattleTask;

/**
 * A merged lambda of the decompiled sources over one captured screen, given one value: for the
 * bloggers' battle tasks tab, a task whose button was pressed (the task request goes out).
 */
public final class xu_2 implements java.util.function.Consumer<Object> {
    private final Object target;

    public xu_2(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        if (target instanceof TasksFragment) {
            TasksFragment.handleTaskClick((TasksFragment) target, (BattleTask) value);
        }
    }
}
