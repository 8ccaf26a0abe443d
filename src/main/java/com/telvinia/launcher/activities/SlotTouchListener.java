/*
 * Tints a slot while it is pressed and runs the choice kept in its tag when it is clicked.
 * Building the listener also sets the slot's click listener.
 */
package com.telvinia.launcher.activities;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;

/**
 * A slot's press (a server, a spawn point): while pressed it is tinted with the slot's colour; a
 * click on it runs the choice kept in its tag (R.string.select_spawn_tag_key).
 */
public final class SlotTouchListener implements View.OnTouchListener {
    public final View slot;
    public final int color;

    public SlotTouchListener(View slot, int color) {
        this.slot = slot;
        this.color = color;
        // Anything in the tag that is not a Runnable, or no tag at all, makes the click do
        // nothing.
        slot.setOnClickListener(v -> {
            Object choice = v.getTag(R.string.select_spawn_tag_key);
            if (choice instanceof Runnable) {
                ((Runnable) choice).run();
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (slot.getBackground() != null) {
                    slot.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                }
                // An ImageView also gets its image tinted, not only its background.
                if (slot instanceof android.widget.ImageView) {
                    ((android.widget.ImageView) slot).setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                }
                break;
            // UP and CANCEL both clear the tint, so a press that slides off the slot does not stay
            // tinted.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (slot.getBackground() != null) {
                    slot.getBackground().clearColorFilter();
                }
                if (slot instanceof android.widget.ImageView) {
                    ((android.widget.ImageView) slot).clearColorFilter();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view, so its own click handling still runs and
        // fires the click listener.
        return false;
    }
}
