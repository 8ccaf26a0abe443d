package items;

/** A booster offered for GC, as a purchase confirmation shows it. */
public interface BoosterItem {
    int getId();

    String getName();

    String getDesc();

    String getTexture();

    int getGc();
}
