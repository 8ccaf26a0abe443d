package com.telvinia.cr.events.summer_rush.fragments;

/** The Summer Rush window's tabs, in the order of the tab strip (a tab further on slides in from the right). */
public enum SRTabType {
    MAIN,
    RACES,
    STORE,
    REWARDS,
    TASKS,
    COMPETITIONS
}
