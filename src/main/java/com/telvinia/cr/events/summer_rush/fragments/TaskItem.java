package com.telvinia.cr.events.summer_rush.fragments;

/**
 * A Summer Rush task: id, title, progress of max, the pass experience it gives, and its status
 * (0 going, 1 ready to collect, 2 collected). (The expedition's task `models.TaskItem` is another event's.)
 */
public class TaskItem {
    public final int id;
    public final String title;
    public final int progress;
    public final int maxProgress;
    public final int reward;
    public final int status;

    public TaskItem(int id, String title, int progress, int maxProgress, int reward, int status) {
        this.id = id;
        this.title = title;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.reward = reward;
        this.status = status;
    }
}
