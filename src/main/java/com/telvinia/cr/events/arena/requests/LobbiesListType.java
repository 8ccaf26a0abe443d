/*
 * Fixes List<LobbiesRequestData> as the superclass type argument, which stays readable through
 * reflection.
 */
package com.telvinia.cr.events.arena.requests;

import com.telvinia.cr.events.arena.data.LobbiesRequestData;

import java.util.List;

class LobbiesListType extends k9.TypeToken<List<LobbiesRequestData>> {
}
