package uj;

/** A prize of the alchemy event's rating for a range of places (constructor order). */
public class c_2 extends prizemodels.PrizePlace {
    public c_2(int placeFrom, int placeTo, String prizeName, String textureName, int rarity) {
        super(placeFrom, placeTo, prizeName, textureName, rarity);
    }
}
