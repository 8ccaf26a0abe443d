package al;

import java.util.ArrayList;

/** A list the alchemy event window keeps while it is open; it empties it when it closes. */
public final class a_2 {
    public static final ArrayList<Object> a = new ArrayList<>();

    private a_2() {
    }
}
