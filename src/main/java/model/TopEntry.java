package model;

/** A row of the battle pass top: the player's name, exp and tasks done. */
public class TopEntry {
    private final String name;
    private final int exp;
    private final int tasks;

    public TopEntry(String name, int exp, int tasks) {
        this.name = name;
        this.exp = exp;
        this.tasks = tasks;
    }

    public String getName() {
        return name;
    }

    public int getExp() {
        return exp;
    }

    public int getTasks() {
        return tasks;
    }
}
