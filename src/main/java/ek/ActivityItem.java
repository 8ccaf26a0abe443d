package ek;

/**
 * An activity of the anniversary event (a mode or a hunt on the map): its id, which the map point
 * request names, its title and its description. The engine sends it as a row [id, title, description].
 */
public class ActivityItem extends models.ActivityItem {
    public ActivityItem(int id, String title, String description) {
        super(id, title, description);
    }
}
