package com.telvinia.cr.events.arena.requests;

import java.lang.reflect.Type;
import java.util.List;

import com.telvinia.cr.events.arena.data.RatingPrize;

import api.ApiRequest;

/** The prizes of the rating's top places, of every period. */
public final class ArenaPrizesRequest extends ApiRequest<List<RatingPrize>> {
    @Override
    protected String getEndpoint() {
        return "arena/rating/prizes";
    }

    @Override
    protected Type getResultType() {
        return new RatingPrizesListType().getType();
    }
}
