package com.telvinia.cr.events.summer_rush.fragments;

import java.util.function.Predicate;

/** Holds for a number equal to the value given (every bingo field open: all equal 1). */
public final class ValueEqualsMatcher implements Predicate<Integer> {
    private final int value;

    public ValueEqualsMatcher(int value) {
        this.value = value;
    }

    @Override
    public boolean test(Integer candidate) {
        return candidate != null && candidate == value;
    }
}
