package donate;

/** An item of the donate shop as a confirmation shows it: its name and the texture of its picture. */
public interface DonateItem {
    String getTitle();

    String getTextureName();
}
