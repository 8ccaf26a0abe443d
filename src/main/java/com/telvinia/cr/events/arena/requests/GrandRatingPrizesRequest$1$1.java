/*
 * Declares a subclass of k9.a_2 fixed to List<RatingPrize>. The type argument is recorded in its
 * generic superclass signature for reflection.
 */
package com.telvinia.cr.events.arena.requests;

import com.telvinia.cr.events.arena.data.RatingPrize;

import java.util.List;

class GrandRatingPrizesRequest$1$1 extends k9.a_2<List<RatingPrize>> {
    public GrandRatingPrizesRequest$1$1() {
    }
}
