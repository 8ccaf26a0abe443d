package yl;

/**
 * A task of the alchemy event's cauldron page (a row of alchemyChan_setTasks, constructor order): its text,
 * texture, the potions it gives and whether it is done.
 */
public class AlchemyChanTask {
    public final String title;
    public final String texture;
    public final int count;
    public final boolean done;

    public AlchemyChanTask(String title, String texture, int count, boolean done) {
        this.title = title;
        this.texture = texture;
        this.count = count;
        this.done = done;
    }
}
