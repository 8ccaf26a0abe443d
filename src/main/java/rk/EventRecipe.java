package rk;

/** A recipe of an event's crafting page: what it makes (name, picture) and how many the player has. */
public class EventRecipe {
    public final String title;
    public final String texture;
    public final int count;

    public EventRecipe(String title, String texture, int count) {
        this.title = title;
        this.texture = texture;
        this.count = count;
    }
}
