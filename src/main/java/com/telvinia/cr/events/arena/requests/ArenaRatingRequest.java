package com.telvinia.cr.events.arena.requests;

import java.lang.reflect.Type;

import com.telvinia.cr.events.arena.data.RatingRequestData;

import api.ApiRequest;

/** The arena rating of a period (score: the RatingType's ordinal) with the player's own place (nick_name). */
public final class ArenaRatingRequest extends ApiRequest<RatingRequestData> {
    @Override
    protected String getEndpoint() {
        return "arena/rating";
    }

    @Override
    protected Type getResultType() {
        return RatingRequestData.class;
    }
}
