package oo;

/** A reward the Summer Rush pass shows by name and picture (the season pass line, a case's contents). */
public class PassRewardItem {
    public final String name;
    public final String texture;

    public PassRewardItem(String name, String texture) {
        this.name = name;
        this.texture = texture;
    }
}
