package dl;

/** One activity of the alchemy event (a row of alchemyActivities_setData): its id, name and what to do. */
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
