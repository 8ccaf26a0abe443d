package com.telvinia.cr.family;

import screens.Screen;

/**
 * A page of the family screens (missing from the sources; written from its implementations): a
 * screen the family container opens, closes and asks to refresh its data.
 */
public interface FamilyPage extends Screen {
    /** The family's data changed: the page shows it again (most pages take their data as it comes). */
    default void update() {
    }
}
