package hk;

import com.telvinia.cr.events.arena.data.RouletteRequestData;

/**
 * The monthly roulette's strip: its prizes repeated without end, each cell a seventh of the display
 * wide (the width the spin counts in). The cell at targetPosition, where a spin stops, shows the
 * prize won (prizeIndex, an index into the items).
 */
public class RouletteItemsAdapter extends adapters.RouletteItemsAdapter {
    public RouletteItemsAdapter(RouletteRequestData data) {
        super(data);
    }
}
