package uj;

/** A prize of the alchemy event's rating for a range of places (constructor order). */
public class AlchemyPlacePrize extends prizemodels.PrizePlace {
    public AlchemyPlacePrize(int placeFrom, int placeTo, String prizeName, String textureName, int rarity) {
        super(placeFrom, placeTo, prizeName, textureName, rarity);
    }
}
