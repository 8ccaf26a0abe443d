package jm;

import prizemodels.PrizePlace;

/** A prize of the Halloween energy rating for a range of places (the Halloween rating's prize row). */
public class RatingPlace extends PrizePlace {
    public RatingPlace() {
    }

    public RatingPlace(int placeFrom, int placeTo, String prizeName, String textureName, int rarity) {
        super(placeFrom, placeTo, prizeName, textureName, rarity);
    }
}
