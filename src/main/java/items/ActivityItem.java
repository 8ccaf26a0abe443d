package items;

/** One activity of the pirates event's "about" tab: what to do and where (its map point id). */
public class ActivityItem {
    public int id;
    public String title;
    public String description;

    public ActivityItem(int id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }
}
