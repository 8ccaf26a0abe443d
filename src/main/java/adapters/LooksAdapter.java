package adapters;

/** The Summer Rush main page's look (clothes) prizes; a tap tells the listener (which opens the store). */
public class LooksAdapter extends CasesAdapter {
}
