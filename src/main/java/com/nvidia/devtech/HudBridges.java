package com.nvidia.devtech;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-level bridge classes of the parts in the build, which nothing else creates: the game screen
 * makes them, in this order, when it starts, and registers each on the EventBus. GrandHud comes
 * first, as others read it in their constructors. A part adds one line per class, below.
 */
final class HudBridges {
    private HudBridges() {
    }

    static List<Object> create() {
        List<Object> bridges = new ArrayList<>();
        bridges.add(new com.telvinia.cr.managers.PawnAnalyticsManager());
        bridges.add(new com.telvinia.cr.managers.PawnFirebaseManager());
        return bridges;
    }
}
