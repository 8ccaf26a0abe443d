package com.telvinia.cr.events.arena;

import java.util.function.Predicate;

import mapdata.MapPoint;
import mapdata.TimerPoint;

/** A test against a captured value; the int picks it. 1: the Halloween map timer that belongs to the captured point. */
public final class CapturingPredicate implements Predicate<Object> {
    private final Object captured;
    private final int id;

    public CapturingPredicate(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public boolean test(Object value) {
        switch (id) {
            case 1:
                return ((TimerPoint) value).getPointId() == ((MapPoint) captured).getId();
            default:
                return false;
        }
    }
}
