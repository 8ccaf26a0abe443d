package com.telvinia.cr.events.arena.requests;

import java.lang.reflect.Type;
import java.util.List;

import com.telvinia.cr.events.arena.data.MapRequestData;

import api.ApiRequest;

/** The arena's maps with the modes each serves; a lobby names its map by its place in this list. */
public final class ArenaListRequest extends ApiRequest<List<MapRequestData>> {
    @Override
    protected String getEndpoint() {
        return "arena/maps";
    }

    @Override
    protected Type getResultType() {
        return new MapsListType().getType();
    }
}
