package el;

/**
 * A prize of the alchemy cauldron's prize list (a row of alchemyPrizes_setData). The engine sends the texture
 * first; the list swaps the two before showing.
 */
public class ChanPrize {
    public String name;
    public String textureName;

    public ChanPrize(String name, String textureName) {
        this.name = name;
        this.textureName = textureName;
    }
}
