package items;

/** One activity of the pirates event's "about" tab: what to do and where (its map point id). */
public class ActivityItem extends models.ActivityItem {
    public ActivityItem(int id, String title, String description) {
        super(id, title, description);
    }
}
