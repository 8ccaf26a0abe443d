package aq;

/** The prizes of a Summer Rush stage in its info window (two rows): the main page's case prize rows, with no tap. */
public class PrizeAdapter extends adapters.CasesAdapter {
}
