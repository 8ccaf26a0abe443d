package com.telvinia.cr.events.sber.minigames.nav;

/**
 * The Sber navigator game's route: its points in the order they are to be tapped. A tap on the
 * next point moves along the route; a tap on any other point is ignored. The screen hands it a
 * callback with no members (as the sources make it), so the route tells nobody of its steps.
 */
public final class SequenceHandler {

    /** The screen's side of the route (the sources give it no members). */
    public interface Callback {
    }

    private final int[] route;
    private final Callback callback;
    private int next;

    public SequenceHandler(int[] route, Callback callback) {
        this.route = route;
        this.callback = callback;
    }

    public void selectPoint(int pointId) {
        if (next < route.length && route[next] == pointId) {
            next++;
        }
    }
}
