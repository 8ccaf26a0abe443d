package qo;

/** A prize on the expedition rating's progress line (its picture). */
public class PrizeItem {
    public String textureName;

    public PrizeItem(String textureName) {
        this.textureName = textureName;
    }
}
