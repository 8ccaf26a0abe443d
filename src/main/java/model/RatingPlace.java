package model;

import java.util.ArrayList;
import java.util.List;

/**
 * A place (or range of places) of a bloggers' battle rating with its prizes, and whether it is the
 * player's. The engine sends it as a JSON object {"placeName", "isPlayerPlace", "prizes":[{"prizeTexture"}]}.
 */
public class RatingPlace {
    public String placeName;
    public boolean isPlayerPlace;
    public List<PrizeEntry> prizes = new ArrayList<>();
}
