/*
 * Lists every substance of the chemist game with its display title and the drawable name of its
 * picture.
 */
package craft;

/**
 * The Alabuga chemist game's substances: the six the player starts with (the craft buttons, in
 * order), then the twelve compounds to discover.
 */
public enum CraftElement {
    /**
     * Declaration order sets the ordinals CraftRecipes uses to order each pair in its keys; since
     * keys are built at runtime from these same ordinals, reordering changes key strings but not
     * which pairs match.
     */
    HYDROGEN("Hydrogen", "alabuga_hydrogen"),
    OXYGEN("Oxygen", "alabuga_oxygen"),
    CARBON("Carbon", "alabuga_carbon"),
    NITROGEN("Nitrogen", "alabuga_nitrogen"),
    SODIUM("Sodium", "alabuga_sodium"),
    CHLORINE("Chlorine", "alabuga_chlorine"),
    WATER("Water", "alabuga_water"),
    METHANE("Methane", "alabuga_methane"),
    AMMONIA("Ammonia", "alabuga_ammonia"),
    CARBON_DIOXIDE("Carbon dioxide", "alabuga_carbon_dioxide"),
    SALT("Salt", "alabuga_salt"),
    HYDROGEN_CHLORIDE("Hydrogen chloride", "alabuga_hydrogen_chloride"),
    NITRIC_OXIDE("Nitric oxide", "alabuga_nitric_oxide"),
    SODIUM_OXIDE("Sodium oxide", "alabuga_sodium_oxide"),
    CYANOGEN("Cyanogen", "alabuga_cyanogen"),
    SODIUM_HYDRIDE("Sodium hydride", "alabuga_sodium_hydride"),
    CHLORINE_DIOXIDE("Chlorine dioxide", "alabuga_chlorine_dioxide"),
    SODIUM_AZIDE("Sodium azide", "alabuga_sodium_azide");

    public final String title;
    public final String image;

    CraftElement(String title, String image) {
        this.title = title;
        this.image = image;
    }
}
