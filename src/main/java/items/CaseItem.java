package items;

/** A case offered for GC, as a purchase confirmation shows it. */
public interface CaseItem {
    int getId();

    String getName();

    String getTexture();

    int getGc();
}
