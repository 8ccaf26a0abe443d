package io;

/** An activity of the zombie event (where to go to take part): its id, name, text and picture. */
public class ZombieActivityItem {
    public final int id;
    public final String title;
    public final String description;
    public final String texture;

    public ZombieActivityItem(int id, String title, String description, String texture) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.texture = texture;
    }
}
