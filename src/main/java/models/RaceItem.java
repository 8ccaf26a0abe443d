package models;

/** A Summer Rush race mode: id, name, picture. */
public class RaceItem {
    public final int raceId;
    public final String name;
    public final String texture;

    public RaceItem(int raceId, String name, String texture) {
        this.raceId = raceId;
        this.name = name;
        this.texture = texture;
    }
}
