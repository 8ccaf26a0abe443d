package al;

import java.util.ArrayList;

/** A list the alchemy event window keeps while it is open; it empties it when it closes. */
public final class AlchemyWindowList {
    public static final ArrayList<Object> items = new ArrayList<>();

    private AlchemyWindowList() {
    }
}
