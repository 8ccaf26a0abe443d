package io;

/** A row of the alchemy event's rating (constructor order): place, nickname, score and the place's prize. */
public class AlchemyRatingRow extends el.RatingRow {
    public AlchemyRatingRow(int place, String nickname, int value, String prizeName, String textureName, int rarity) {
        super(place, nickname, value, prizeName, textureName, rarity);
    }
}
