package model;

/** A task of the national lottery: its status (0 locked, 1 ready, 2 in progress, 3 done), its picture, the prize (name, picture, rarity) and the partner page it leads to. */
public class LotteryTask {
    private int status;
    private String textureName;
    private String name;
    private String texture;
    private int rarity;
    private String url;

    public LotteryTask() {
    }

    public LotteryTask(int status, String textureName, String name, String texture, int rarity, String url) {
        this.status = status;
        this.textureName = textureName;
        this.name = name;
        this.texture = texture;
        this.rarity = rarity;
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public String getTextureName() {
        return textureName;
    }

    public String getName() {
        return name;
    }

    public String getTexture() {
        return texture;
    }

    public int getRarity() {
        return rarity;
    }

    public String getUrl() {
        return url;
    }
}
