/*
 * After the result panel finishes growing in, reveals the inventory row just appended and
 * schedules the panel to shrink and fade out, chaining to ResultFadeOutListener. It reaches the
 * adapter, inventory and result container through GrandHalloweenAlchemy's package-visible fields.
 */
package com.telvinia.cr.events.halloween_new.features.alchemy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CraftResultListener extends AnimatorListenerAdapter {

    final GrandHalloweenAlchemy alchemy;

    public CraftResultListener(GrandHalloweenAlchemy alchemy) {
        this.alchemy = alchemy;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Shows the inventory row that onCraftComplete just appended.
        alchemy.adapter.notifyItemInserted(alchemy.elementsInInventory.size() - 1);

        // The one-second start delay keeps the result visible before it shrinks to zero over 300
        // ms.
        alchemy.resultContainer.animate()
                .scaleX(0)
                .scaleY(0)
                .alpha(0)
                .setDuration(300)
                .setStartDelay(1000)
                .setListener(new ResultFadeOutListener(this))
                .start();
    }
}
