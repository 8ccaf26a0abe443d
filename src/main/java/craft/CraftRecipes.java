/*
 * Builds a lookup from unordered pairs of substances to the compound they make, filled once when
 * the class loads and read through find.
 */
package craft;

import java.util.HashMap;

/** The Alabuga chemist game's recipes: two substances (in either order) and the compound they make. */
public final class CraftRecipes {
    public static final HashMap<String, CraftElement> RECIPES = new HashMap<>();

    static {
        add(CraftElement.HYDROGEN, CraftElement.OXYGEN, CraftElement.WATER);
        add(CraftElement.CARBON, CraftElement.HYDROGEN, CraftElement.METHANE);
        add(CraftElement.NITROGEN, CraftElement.HYDROGEN, CraftElement.AMMONIA);
        add(CraftElement.CARBON, CraftElement.OXYGEN, CraftElement.CARBON_DIOXIDE);
        add(CraftElement.SODIUM, CraftElement.CHLORINE, CraftElement.SALT);
        add(CraftElement.HYDROGEN, CraftElement.CHLORINE, CraftElement.HYDROGEN_CHLORIDE);
        add(CraftElement.NITROGEN, CraftElement.OXYGEN, CraftElement.NITRIC_OXIDE);
        add(CraftElement.SODIUM, CraftElement.OXYGEN, CraftElement.SODIUM_OXIDE);
        add(CraftElement.CARBON, CraftElement.NITROGEN, CraftElement.CYANOGEN);
        add(CraftElement.SODIUM, CraftElement.HYDROGEN, CraftElement.SODIUM_HYDRIDE);
        add(CraftElement.CHLORINE, CraftElement.OXYGEN, CraftElement.CHLORINE_DIOXIDE);
        add(CraftElement.SODIUM, CraftElement.NITROGEN, CraftElement.SODIUM_AZIDE);
    }

    private CraftRecipes() {
    }

    private static String key(CraftElement a, CraftElement b) {
        // Lower ordinal first, using the enum names: HYDROGEN (0) with OXYGEN (1) gives
        // "HYDROGEN+OXYGEN" whichever order they come in. The same element twice gives "X+X",
        // which no recipe uses.
        return a.ordinal() < b.ordinal() ? a + "+" + b : b + "+" + a;
    }

    private static void add(CraftElement a, CraftElement b, CraftElement result) {
        // A second add of the same pair would replace the first result.
        RECIPES.put(key(a, b), result);
    }

    /** What the two make, or null. */
    public static CraftElement find(CraftElement a, CraftElement b) {
        // Null for any pair not added above, including any pair containing a compound, since
        // compounds are never ingredients.
        return RECIPES.get(key(a, b));
    }
}
