package ln;

/**
 * A prize of the Hot Stuff checks (hotStuffChecks_setData): its id, name, texture, rarity (an index
 * into the rarity colours, or a colour itself) and the checks it takes.
 */
public class HotStuffCheckPrize {
    public int prizeId;
    public String prizeName;
    public String prizeTexture;
    public int prizeRarity;
    public int checks;

    public HotStuffCheckPrize() {
    }

    public HotStuffCheckPrize(int prizeId, String prizeName, String prizeTexture, int prizeRarity, int checks) {
        this.prizeId = prizeId;
        this.prizeName = prizeName;
        this.prizeTexture = prizeTexture;
        this.prizeRarity = prizeRarity;
        this.checks = checks;
    }
}
