package hl;

import rpc.Column;

/**
 * A chest of game currency on sale (the GC chests event): its case id, the store product
 * (chest500, chest1500, chest5000), the GC it gives and its price in roubles. The engine sends one as
 * a row [id, productId, coinsGiven, price].
 */
public class Chest {
    @Column(id = 0)
    public int id;
    @Column(id = 1)
    public String productId;
    @Column(id = 2)
    public int coinsGiven;
    @Column(id = 3)
    public int price;
}
