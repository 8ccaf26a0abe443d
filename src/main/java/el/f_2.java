package el;

/**
 * A prize of the alchemy cauldron's prize list (a row of alchemyPrizes_setData). The engine sends the texture
 * first; the list swaps the two before showing.
 */
public class f_2 {
    public String name;
    public String textureName;

    public f_2(String name, String textureName) {
        this.name = name;
        this.textureName = textureName;
    }
}
