package com.applovin.impl;

import com.telvinia.cr.events.alchemy.fragments.AlchemyRatingsFragment;

/**
 * A task of the project (not the library's); the int picks the body. 10: the rating's
 * prize tooltip, once built, is put on screen (the page's showTooltipView calls the tooltip's show).
 */
public final class RatingTooltipTask implements Runnable {
    private final Object owner;
    private final int id;

    public RatingTooltipTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 10:
                AlchemyRatingsFragment.showTooltipView((AlchemyRatingsFragment) owner);
                break;
            default:
                break;
        }
    }
}
