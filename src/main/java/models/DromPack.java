package models;

/**
 * A pack of Drom coins for sale: its id, the coins it gives, what it is paid with ({@code type} 0:
 * game currency, 1: roubles) and its price, and the seconds until it can be bought again (0: now).
 */
public class DromPack {
    public int id;
    public int dromCoins;
    public int type;
    public int cost;
    public int timer;

    public DromPack(int id, int dromCoins, int type, int cost, int timer) {
        this.id = id;
        this.dromCoins = dromCoins;
        this.type = type;
        this.cost = cost;
        this.timer = timer;
    }
}
