package jungledata;

import rpc.Column;

/**
 * A cell of the jungle treasures board. The engine sends one as a row
 * [btnId, type, status, rarity, title, texture, buyPriceGC, timeToSkip]: the button id the cell's
 * actions report, its kind (0 small, 1 big treasure), its status (0 closed, 1 can be chosen, 2 being
 * dug: can be skipped, 3 can be taken, 4 can be bought, 5 done), the rarity (an index of the rarity
 * colours or a colour itself), the prize's name and picture, the GC price of buying it and the seconds
 * left until it is dug (negative: no countdown).
 */
public class JungleItem {
    @Column(id = 0)
    public int btnId;
    @Column(id = 1)
    public int type;
    @Column(id = 2)
    public int status;
    @Column(id = 3)
    public int rarity;
    @Column(id = 4)
    public String title;
    @Column(id = 5)
    public String texture;
    @Column(id = 6)
    public int buyPriceGC;
    @Column(id = 7)
    public int timeToSkip;
}
