package giftmodels;

/** A task of the pirates map tab: what to do and how far along it is (it gives shovels). */
public class TaskItem {
    public String title;
    public int progress;
    public int maxProgress;

    public TaskItem(String title, int progress, int maxProgress) {
        this.title = title;
        this.progress = progress;
        this.maxProgress = maxProgress;
    }
}
