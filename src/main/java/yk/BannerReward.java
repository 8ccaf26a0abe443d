package yk;

/** A reward an event banner shows: its name and its picture. */
public class BannerReward {
    public final String title;
    public final String texture;

    public BannerReward(String title, String texture) {
        this.title = title;
        this.texture = texture;
    }
}
