package ro;

/** An activity of the alchemy event's activities page (a row of alchemyActivities_setData): id, name, what to do. */
public class AlchemyActivityItem extends dl.ActivityItem {
    public AlchemyActivityItem(int id, String title, String description) {
        super(id, title, description);
    }
}
