/*
 * Fixes List<MapRequestData> as the superclass type argument, which stays readable through
 * reflection.
 */
package com.telvinia.cr.events.arena.requests;

import com.telvinia.cr.events.arena.data.MapRequestData;

import java.util.List;

class MapsListType extends k9.TypeToken<List<MapRequestData>> {
}
