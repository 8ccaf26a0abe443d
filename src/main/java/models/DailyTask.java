package models;

/** A daily task of the New Year gifts tab: its title, description, reward and whether it is done. */
public class DailyTask {
    public String title;
    public String description;
    public int reward;
    public boolean completed;

    public DailyTask(String title, String description, int reward, boolean completed) {
        this.title = title;
        this.description = description;
        this.reward = reward;
        this.completed = completed;
    }
}
