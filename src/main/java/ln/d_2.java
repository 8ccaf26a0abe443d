package ln;

import prizemodels.PrizePlace;

/** A prize of the Hot Stuff rating for a range of places (hotStuffRatingRewards_setData). */
public class d_2 extends PrizePlace {
    public d_2() {
    }

    public d_2(int placeFrom, int placeTo, String prizeName, String textureName, int rarity) {
        super(placeFrom, placeTo, prizeName, textureName, rarity);
    }
}
