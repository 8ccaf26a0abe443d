package legend;

import java.util.Map;

/**
 * Fills a map legend's table from legend type to icon name, two entries per call.
 */
public final class LegendRegistry {
    private LegendRegistry() {
    }

    /**
     * Puts firstType -> firstName and secondType -> secondName into icons.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void register(int firstType, Map icons, String firstName, int secondType, String secondName) {
        icons.put(firstType, firstName);
        icons.put(secondType, secondName);
    }
}
