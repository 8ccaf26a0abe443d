package com.telvinia.cr.donate;

import java.util.function.Consumer;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.events.alabuga.GrandAlabuga;

/** A step's description; the int picks the action. 3: the Alabuga step's text is dimmed. */
public final class DescFadeAction implements Consumer<AppCompatTextView> {
    private final int id;

    public DescFadeAction(int id) {
        this.id = id;
    }

    @Override
    public void accept(AppCompatTextView view) {
        switch (id) {
            case 3:
                GrandAlabuga.fadeText(view);
                break;
        }
    }
}
