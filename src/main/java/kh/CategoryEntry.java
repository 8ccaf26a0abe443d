package kh;

/** One row of the accessories shop's category list. */
public class CategoryEntry {
    public final AccessoryCategory category;

    public CategoryEntry(AccessoryCategory category) {
        this.category = category;
    }
}
