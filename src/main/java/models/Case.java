package models;

/** A case of the Halloween event's main page (its id opens the case in the shop). */
public class Case {
    private int id;
    private String name;
    private String texture;

    public Case() {
    }

    public Case(int id, String name, String texture) {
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
