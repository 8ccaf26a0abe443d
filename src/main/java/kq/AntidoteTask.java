package kq;

/** A task of the zombie antidote page, as the engine sends it: its text and its progress. */
public class AntidoteTask {
    public final String title;
    public final int progress;
    public final int needProgress;

    public AntidoteTask(String title, int progress, int needProgress) {
        this.title = title;
        this.progress = progress;
        this.needProgress = needProgress;
    }
}
