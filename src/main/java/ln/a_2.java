package ln;

/** An activity of the Hot Stuff event (hotStuffActivities_setData): its id (a map point), title and description. */
public class a_2 {
    public int activityId;
    public String title;
    public String description;

    public a_2() {
    }

    public a_2(int activityId, String title, String description) {
        this.activityId = activityId;
        this.title = title;
        this.description = description;
    }
}
