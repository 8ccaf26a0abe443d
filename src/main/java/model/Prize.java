package model;

/** A gift of the New Year tree's prize list: its picture and name. */
public class Prize {
    public String textureName;
    public String name;

    public Prize(String textureName, String name) {
        this.textureName = textureName;
        this.name = name;
    }
}
