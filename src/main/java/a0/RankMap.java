package a0;

import java.util.HashMap;

/**
 * The project's small map (the fraction's ranks by their number): `count` is the
 * number of entries, kept with each put and remove.
 */
public class RankMap extends HashMap<Integer, Object> {
    public int count;

    @Override
    public Object put(Integer key, Object value) {
        Object old = super.put(key, value);
        count = size();
        return old;
    }

    @Override
    public Object remove(Object key) {
        Object old = super.remove(key);
        count = size();
        return old;
    }
}
