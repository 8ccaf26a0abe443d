package androidx.datastore.preferences.protobuf;

/**
 * The compiler's helper for int-valued enums: values(n) gives the values 1..n of an enum of n
 * constants, indexed by ordinal (callers map an ordinal to its value, e.g. a route type to its map).
 */
public final class IntEnumValues {

    private IntEnumValues() {
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
