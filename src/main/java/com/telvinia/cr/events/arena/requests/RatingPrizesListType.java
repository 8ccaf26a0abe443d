/*
 * Fixes List<RatingPrize> as the superclass type argument, which stays readable through
 * reflection.
 */
package com.telvinia.cr.events.arena.requests;

import com.telvinia.cr.events.arena.data.RatingPrize;

import java.util.List;

class RatingPrizesListType extends k9.TypeToken<List<RatingPrize>> {
}
