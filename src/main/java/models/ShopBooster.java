package models;

import bq.Booster;

/** A booster of the Summer Rush store: besides what its confirmation shows, its status (0 for sale, 1 active, 2 unavailable) and the seconds it has left. */
public class ShopBooster extends Booster {
    public final int boosterStatus;
    public final int boosterRemainingSeconds;

    public ShopBooster(int id, String boosterName, String boosterTexture, int boosterPrice, int boosterStatus, int boosterRemainingSeconds) {
        super(id, boosterName, boosterTexture, boosterPrice);
        this.boosterStatus = boosterStatus;
        this.boosterRemainingSeconds = boosterRemainingSeconds;
    }
}
