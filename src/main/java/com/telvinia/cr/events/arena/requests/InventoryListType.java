/*
 * Fixes List<InventoryRequestData> as the superclass type argument, which stays readable through
 * reflection.
 */
package com.telvinia.cr.events.arena.requests;

import com.telvinia.cr.events.arena.data.InventoryRequestData;

import java.util.List;

class InventoryListType extends k9.TypeToken<List<InventoryRequestData>> {
}
