package cards;

/**
 * A card of the New Year "find a couple" game: its picture (1..9; every picture is dealt twice)
 * and whether it has been matched with its pair.
 */
public final class SettingAnnotation {
    public final int icon;
    public boolean matched;

    public SettingAnnotation(int icon) {
        this.icon = icon;
    }
}
