package model;

/** One prize of the bloggers' battle rating prizes list: its place, whether it is the player's, its texture. */
public class RatingPrize {
    public String placeName;
    public boolean isPlayerPlace;
    public String prizeTexture;
}
