package models;

/** A stage of the Rostic's promotion: the promo codes the player needs to reach it. */
public class Stage {
    private int id;
    private int promoNeeded;

    public Stage() {
    }

    public Stage(int id, int promoNeeded) {
        this.id = id;
        this.promoNeeded = promoNeeded;
    }

    public int getId() {
        return id;
    }

    public int getPromoNeeded() {
        return promoNeeded;
    }
}
