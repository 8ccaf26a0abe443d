package cache;

import java.util.ArrayList;
import java.util.List;

/** What the bingo window keeps while it is open (its prizes shown, requests waiting); emptied when it closes. */
public final class BingoCache {
    public static final List<Object> items = new ArrayList<>();
    public static final List<Object> pending = new ArrayList<>();

    private BingoCache() {
    }
}
