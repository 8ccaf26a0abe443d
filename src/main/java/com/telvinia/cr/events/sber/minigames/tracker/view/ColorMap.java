/*
 * A map from integer keys to integer values, with no added behaviour.
 */
package com.telvinia.cr.events.sber.minigames.tracker.view;

import java.util.HashMap;

public final class ColorMap extends HashMap<Integer, Integer> {

    public ColorMap() {
        super();
    }

}
