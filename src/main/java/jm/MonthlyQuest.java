package jm;

/**
 * One quest of a monthly line (a row of monthlyQuests_addQuest): id, title, progress of max, the
 * points it gives, status (0 in progress, 1 waiting for its timer, 2 done) and the seconds left
 * to wait.
 */
public class MonthlyQuest {
    public final int id;
    public final String title;
    public final int progress;
    public final int max;
    public final int points;
    public final int status;
    public final int seconds;

    public MonthlyQuest(int id, String title, int progress, int max, int points, int status, int seconds) {
        this.id = id;
        this.title = title;
        this.progress = progress;
        this.max = max;
        this.points = points;
        this.status = status;
        this.seconds = seconds;
    }
}
