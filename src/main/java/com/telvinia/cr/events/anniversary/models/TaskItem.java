package com.telvinia.cr.events.anniversary.models;

/**
 * A daily task of the anniversary gifts tab: title, description, the reward it gives and whether
 * it is done. The engine sends it as a row [title, description, reward, done].
 */
public class TaskItem {
    public String title;
    public String description;
    public int reward;
    public boolean completed;

    public TaskItem() {
    }

    public TaskItem(String title, String description, int reward, boolean completed) {
        this.title = title;
        this.description = description;
        this.reward = reward;
        this.completed = completed;
    }
}
