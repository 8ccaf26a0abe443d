package models;

/** One activity of the New Year event: its id (a map point), title and description. */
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
