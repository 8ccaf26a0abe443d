package models;

/** One prize of a daily draw, as the engine sends it (by field name). */
public class DailyPrize {
    private String prizeName;
    private String prizeTexture;
    private int prizeRarity;

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeTexture() {
        return prizeTexture;
    }

    public int getPrizeRarity() {
        return prizeRarity;
    }
}
