package com.telvinia.cr.mail_warehouse;

import com.telvinia.cr.businesses.tuning.GrandTuning;

import java.util.function.Predicate;

import ii.RemoveDetail;

/**
 * An id match the decompiled sources share, told apart by the int: 1, the tuning's removable part
 * with this id (the one the engine removed).
 */
public final class IdPredicate implements Predicate<Object> {
    private final int id;
    private final int action;

    public IdPredicate(int id, int action) {
        this.id = id;
        this.action = action;
    }

    @Override
    public boolean test(Object item) {
        switch (action) {
            case 1:
                return GrandTuning.matchesRemoveDetailId(id, (RemoveDetail) item);
            default:
                return false;
        }
    }
}
