package com.telvinia.cr.events.battle_of_the_bloggers.fragments.shop;

import java.util.Locale;

/** Texts of the bloggers' battle shop: the time left until the cards are renewed, as HH:MM:SS. */
final class GrandBattleOfTheBloggersShopHelpers {
    private GrandBattleOfTheBloggersShopHelpers() {
    }

    static String timer(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
