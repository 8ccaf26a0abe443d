/*
 * Turns a card layout to its back when run: hides the layout's first child, sets the card-back
 * drawable as its background, then plays the supplied animation on the layout.
 */
package com.telvinia.cr.events.battle_pass;

import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.telvinia.launcher.R;

import zg.ActionCallback;

public final class CardBackAction extends ActionCallback {
   public final LinearLayoutCompat compat;
   public final Animation animation;

   public CardBackAction(LinearLayoutCompat compat, Animation animation) {
      this.compat = compat;
      this.animation = animation;
   }

   @Override
   public final void run() {
      LinearLayoutCompat card = this.compat;
      // The layout must have at least one child, because getChildAt returns null when it has none.
      card.getChildAt(0).setVisibility(View.GONE);
      card.setBackgroundResource(R.drawable.card_back);
      card.startAnimation(this.animation);
   }
}
