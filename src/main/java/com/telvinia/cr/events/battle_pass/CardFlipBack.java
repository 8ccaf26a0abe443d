/*
 * Second half of a face-down flip, run when flip_to_middle ends on a card.
 */
package com.telvinia.cr.events.battle_pass;

import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.LinearLayoutCompat;

import callback.Action;

import com.telvinia.launcher.R;

public final class CardFlipBack extends Action {

    public final LinearLayoutCompat card;
    public final Animation flipFromMiddle;

    public CardFlipBack(LinearLayoutCompat card, Animation flipFromMiddle) {
        super(0);
        this.card = card;
        this.flipFromMiddle = flipFromMiddle;
    }

    @Override
    public final void action() {
        // Hides the first child and shows card_back before the incoming half plays, so the card
        // lands face down.
        this.card.getChildAt(0).setVisibility(View.GONE);
        this.card.setBackgroundResource(R.drawable.card_back);
        this.card.startAnimation(flipFromMiddle);
    }
}
