package com.telvinia.cr.events.arena.requests;

import java.lang.reflect.Type;

import api.ApiRequest;

/** Joins a duel lobby (gserver_id, lobby_id, type_id, nick_name): the answer says whether the switch may go on. */
public final class DuelsJoinRequest extends ApiRequest<Boolean> {
    @Override
    protected String getEndpoint() {
        return "arena/duels/join";
    }

    @Override
    protected Type getResultType() {
        return Boolean.class;
    }
}
