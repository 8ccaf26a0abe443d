package adapters;

import java.util.function.Consumer;

import bq.PrizeItem;

/** The Summer Rush main page's transport prizes; a tap tells the listener (which opens the store). */
public class TransportAdapter extends CasesAdapter {

    public TransportAdapter(Consumer<PrizeItem> listener) {
        this.listener = listener;
    }
}
