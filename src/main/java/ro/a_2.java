package ro;

/** An activity of the alchemy event's activities page (a row of alchemyActivities_setData): id, name, what to do. */
public class a_2 extends dl.ActivityItem {
    public a_2(int id, String title, String description) {
        super(id, title, description);
    }
}
