package ul;

import models.BoosterItem;

/** An expedition booster as the boosters tab lists it (the row the engine sends). */
public class Booster extends BoosterItem {
    public Booster(int boosterId, int type, String desc, String valueStr, int boosterCostGC) {
        super(boosterId, type, desc, valueStr, boosterCostGC);
    }
}
