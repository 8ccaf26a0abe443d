package com.telvinia.launcher.activities;

/**
 * Scrolls the mini game's background list slowly to the left, a few pixels every 40 ms, for as
 * long as the list is on view (slower than the foreground, so the two look apart in depth).
 */
public final class BackgroundScrollRunnable implements Runnable {
    public final GrandMiniGameFragment fragment;

    public BackgroundScrollRunnable(GrandMiniGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.recyclerViewMiniGameBackground == null) {
            return;
        }
        fragment.scrollStarted = true;
        fragment.recyclerViewMiniGameBackground.scrollBy(3, 0);
        fragment.recyclerViewMiniGameBackground.postDelayed(this, 40);
    }
}
