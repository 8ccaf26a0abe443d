package ln;

/** An activity of the Hot Stuff event (hotStuffActivities_setData): its id (a map point), title and description. */
public class HotStuffActivity {
    public int activityId;
    public String title;
    public String description;

    public HotStuffActivity() {
    }

    public HotStuffActivity(int activityId, String title, String description) {
        this.activityId = activityId;
        this.title = title;
        this.description = description;
    }
}
