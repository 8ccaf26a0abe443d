package models;

/** A prize of an event's main page: its id, name and picture. */
public class Prize {
    private int id;
    private String name;
    private String texture;

    public Prize() {
    }

    public Prize(int id, String name, String texture) {
        this.id = id;
        this.name = name;
        this.texture = texture;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTexture() {
        return texture;
    }
}
