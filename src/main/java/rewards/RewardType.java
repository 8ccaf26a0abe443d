package rewards;

/** What a battle pass level's main reward is, with its label. */
public enum RewardType {
    ITEM("Item"),
    VEHICLE("Vehicle"),
    SKIN("Skin"),
    ACCESSORY("Accessory"),
    CURRENCY("Currency");

    public final String label;

    RewardType(String label) {
        this.label = label;
    }
}
