package io;

/** An activity of the zombie event (where to go to take part): its id, name, text and picture. */
public class a_2 {
    public final int id;
    public final String title;
    public final String description;
    public final String texture;

    public a_2(int id, String title, String description, String texture) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.texture = texture;
    }
}
