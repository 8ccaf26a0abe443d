package oo;

/** A prize the player's place in a competition wins: name, picture. */
public class CompetitionPrize {
    public final String name;
    public final String texture;

    public CompetitionPrize(String name, String texture) {
        this.name = name;
        this.texture = texture;
    }
}
