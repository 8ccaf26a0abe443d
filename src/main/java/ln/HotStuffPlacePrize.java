package ln;

import prizemodels.PrizePlace;

/** A prize of the Hot Stuff rating for a range of places (hotStuffRatingRewards_setData). */
public class HotStuffPlacePrize extends PrizePlace {
    public HotStuffPlacePrize() {
    }

    public HotStuffPlacePrize(int placeFrom, int placeTo, String prizeName, String textureName, int rarity) {
        super(placeFrom, placeTo, prizeName, textureName, rarity);
    }
}
