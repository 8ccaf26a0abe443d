package racingdata;

/** A reward of the street race rating: its name, its image and the places that win it. */
public class RewardEntry {
    public final String name;
    public final String image;
    public final String place;

    public RewardEntry(String name, String image, String place) {
        this.name = name;
        this.image = image;
        this.place = place;
    }
}
