package models;

import model.Prize;

/** A prize league as the engine sends it (see model.Prize: the same row). */
public class PrizeLeague extends Prize {
    public PrizeLeague() {
    }

    public PrizeLeague(String places, String prizeName, String prizeTexture, int prizeRarity) {
        super(places, prizeName, prizeTexture, prizeRarity);
    }
}
