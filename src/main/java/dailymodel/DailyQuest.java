package dailymodel;

/**
 * One daily quest: its id, progress towards the goal, the experience and money it gives, its text,
 * and whether it is done.
 */
public class DailyQuest {
    public final int id;
    public final int progress;
    public final int goal;
    public final int exp;
    public final int money;
    public final String desc;
    public final boolean complete;

    public DailyQuest(int id, int progress, int goal, int exp, int money, String desc, boolean complete) {
        this.id = id;
        this.progress = progress;
        this.goal = goal;
        this.exp = exp;
        this.money = money;
        this.desc = desc;
        this.complete = complete;
    }
}
