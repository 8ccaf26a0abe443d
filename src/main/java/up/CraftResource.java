package up;

import com.telvinia.launcher.R;

import strings.StringResources;

/**
 * The craft resources, in the order the engine numbers them (the keys of craftStartInfo_setData's
 * map). GrandCraftInfo shows one slot per resource, eight at most.
 */
public enum CraftResource {
    STONE(R.string.craft_resource_stone, R.drawable.ic_craft_stone),
    COAL(R.string.craft_resource_coal, R.drawable.craft_coal),
    IRON(R.string.craft_resource_iron, R.drawable.craft_iron),
    GOLD(R.string.craft_resource_gold, R.drawable.craft_gold),
    RUBY(R.string.craft_resource_ruby, R.drawable.craft_ruby),
    SAPPHIRE(R.string.craft_resource_sapphire, R.drawable.craft_sapphire),
    EMERALD(R.string.craft_resource_emerald, R.drawable.craft_emerald),
    DIAMOND(R.string.craft_resource_diamond, R.drawable.craft_diamond);

    public final String title;
    public final int iconRes;

    CraftResource(int titleRes, int iconRes) {
        this.title = StringResources.getString(titleRes);
        this.iconRes = iconRes;
    }
}
