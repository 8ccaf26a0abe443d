package model;

/**
 * A workplace of the Rostic's job list as the engine sends it: its id (0 frying, 1 basket, 2 order,
 * 3 hand-out), whether it is open to the player (1) or not (0), its title and text.
 */
public class Job {
    private final int id;
    private final int active;
    private final String title;
    private final String text;

    public Job(int id, int active, String title, String text) {
        this.id = id;
        this.active = active;
        this.title = title;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public boolean isActive() {
        return active != 0;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
