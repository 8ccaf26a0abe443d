package com.telvinia.cr.events.arena;

import java.util.function.Predicate;

import mapdata.MapPoint;

/** A test; the int picks it. 1: a Halloween map point the player has reached (not closed). */
public final class SwitchPredicate implements Predicate<Object> {
    private final int id;

    public SwitchPredicate(int id) {
        this.id = id;
    }

    @Override
    public boolean test(Object value) {
        switch (id) {
            case 1:
                return ((MapPoint) value).getStatus() != 0;
            default:
                return false;
        }
    }
}
