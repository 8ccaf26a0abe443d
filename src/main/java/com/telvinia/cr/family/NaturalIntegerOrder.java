package com.telvinia.cr.family;

import java.util.Comparator;

/** Integers in their natural order (the highest family level with prizes). */
final class NaturalIntegerOrder implements Comparator<Integer> {
    @Override
    public int compare(Integer a, Integer b) {
        return Integer.compare(a, b);
    }
}
