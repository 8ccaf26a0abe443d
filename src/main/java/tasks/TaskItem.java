/*
 * Holds one Halloween task's values, set once through the constructor and read back through
 * getters; nothing in the class changes them afterwards.
 */
package tasks;

/** A task of the Halloween tasks page: its text, progress and reward points. */
public class TaskItem {
    private int id;
    private String text;
    private int progress;
    private int maxProgress;
    private int reward;
    private boolean completed;

    /**
     * Leaves every field at its default: id, progress, maxProgress and reward 0, text null,
     * completed false.
     */
    public TaskItem() {
    }

    public TaskItem(int id, String text, int progress, int maxProgress, int reward, boolean completed) {
        this.id = id;
        this.text = text;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.reward = reward;
        this.completed = completed;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getReward() {
        return reward;
    }

    public boolean isCompleted() {
        return completed;
    }
}
