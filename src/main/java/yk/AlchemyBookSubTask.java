package yk;

/** One of the three sub-tasks of a page of the alchemy event's book: its text and whether it is done. */
public class AlchemyBookSubTask {
    public final String title;
    public final boolean done;

    public AlchemyBookSubTask(String title, boolean done) {
        this.title = title;
        this.done = done;
    }
}
