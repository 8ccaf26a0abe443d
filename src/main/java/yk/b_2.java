package yk;

/** A reward an event banner shows: its name and its picture. */
public class b_2 {
    public final String title;
    public final String texture;

    public b_2(String title, String texture) {
        this.title = title;
        this.texture = texture;
    }
}
