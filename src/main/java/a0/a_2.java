package a0;

import java.util.HashMap;

/**
 * The project's small map under a minified name (the fraction's ranks by their number): `d` is the
 * number of entries, kept with each put and remove.
 */
public class a_2 extends HashMap<Integer, Object> {
    public int d;

    @Override
    public Object put(Integer key, Object value) {
        Object old = super.put(key, value);
        d = size();
        return old;
    }

    @Override
    public Object remove(Object key) {
        Object old = super.remove(key);
        d = size();
        return old;
    }
}
