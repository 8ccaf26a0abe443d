package bm;

import java.util.Arrays;
import java.util.List;

/**
 * The elements of the Halloween alchemy quest. The quests' targets come first (the engine's gate
 * 1 is STEAM); the four base elements the player starts with come last. Each made element names
 * the two it is brewed from.
 */
public enum AlchemyElement {
    STEAM("Steam", "alchemy_steam"),
    LAVA("Lava", "alchemy_lava"),
    MUD("Mud", "alchemy_mud"),
    DUST("Dust", "alchemy_dust"),
    ENERGY("Energy", "alchemy_energy"),
    RAIN("Rain", "alchemy_rain"),
    STONE("Stone", "alchemy_stone"),
    LIFE("Life", "alchemy_life"),
    WATER("Water", "alchemy_water"),
    FIRE("Fire", "alchemy_fire"),
    EARTH("Earth", "alchemy_earth"),
    AIR("Air", "alchemy_air");

    public final String title;
    public final String icon;

    AlchemyElement(String title, String icon) {
        this.title = title;
        this.icon = icon;
    }

    /** The two elements this one is brewed from, or none for a base element. */
    public List<AlchemyElement> recipe() {
        switch (this) {
            case STEAM: return Arrays.asList(WATER, FIRE);
            case LAVA: return Arrays.asList(FIRE, EARTH);
            case MUD: return Arrays.asList(WATER, EARTH);
            case DUST: return Arrays.asList(EARTH, AIR);
            case ENERGY: return Arrays.asList(FIRE, AIR);
            case RAIN: return Arrays.asList(WATER, AIR);
            case STONE: return Arrays.asList(LAVA, WATER);
            case LIFE: return Arrays.asList(MUD, ENERGY);
            default: return Arrays.asList();
        }
    }

    /** What the two elements brew into (in either order), or null when they make nothing. */
    public static AlchemyElement brew(AlchemyElement first, AlchemyElement second) {
        for (AlchemyElement element : values()) {
            List<AlchemyElement> recipe = element.recipe();
            if (recipe.size() == 2 && ((recipe.get(0) == first && recipe.get(1) == second)
                    || (recipe.get(0) == second && recipe.get(1) == first))) {
                return element;
            }
        }
        return null;
    }
}
