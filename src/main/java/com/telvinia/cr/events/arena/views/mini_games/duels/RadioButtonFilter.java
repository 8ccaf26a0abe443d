package com.telvinia.cr.events.arena.views.mini_games.duels;

import android.widget.RadioButton;

import com.telvinia.cr.events.pirates.GrandPirates;

import java.util.function.Predicate;

/**
 * Picks a window's first header button; the int says which window. 1: the pirates event opens on
 * its map tab.
 */
public final class RadioButtonFilter implements Predicate<RadioButton> {
    private final int kind;

    public RadioButtonFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(RadioButton button) {
        switch (kind) {
            case 1:
                return GrandPirates.isMapButton(button);
            default:
                return false;
        }
    }
}
