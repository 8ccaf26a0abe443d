package models;

/** One task of a daily-draws schedule: its text and how far the player got, as the engine sends it. */
public class DailyDrawTask {
    private String name;
    private int progress;
    private int needProgress;

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public int getNeedProgress() {
        return needProgress;
    }
}
