package com.telvinia.cr.events.arena;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.newyear.views.GrandNewYearToyView;

import java.util.function.Consumer;

/**
 * What a screen does to each of its cards; the int says which. 2: a New Year tree toy with every
 * gift opened shows its three marks as done.
 */
public final class CardStyler implements Consumer<MaterialCardView> {
    private final int kind;

    public CardStyler(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(MaterialCardView card) {
        switch (kind) {
            case 2:
                GrandNewYearToyView.setActiveBackground(card);
                break;
        }
    }
}
