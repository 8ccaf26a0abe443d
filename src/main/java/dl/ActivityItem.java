package dl;

/** One activity of the alchemy event (a row of alchemyActivities_setData): its id, name and what to do. */
public class ActivityItem extends models.ActivityItem {
    public ActivityItem(int id, String title, String description) {
        super(id, title, description);
    }
}
