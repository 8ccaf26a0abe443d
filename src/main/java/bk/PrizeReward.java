package bk;

/** A prize of the pirates banner: its picture and its name. */
public class PrizeReward {
    public String texture;
    public String title;

    public PrizeReward(String texture, String title) {
        this.texture = texture;
        this.title = title;
    }
}
