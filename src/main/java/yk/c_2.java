package yk;

/** One of the three sub-tasks of a page of the alchemy event's book: its text and whether it is done. */
public class c_2 {
    public final String title;
    public final boolean done;

    public c_2(String title, boolean done) {
        this.title = title;
        this.done = done;
    }
}
