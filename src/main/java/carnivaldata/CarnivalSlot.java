package carnivaldata;

/**
 * A stall of the carnival (a row of grandCarnival_open): id, name, texture, status (0 closed, 1 on
 * sale now, 2 bought), its GC price now and before any bargain, the money a bargain costs, and
 * whether a ticket is used on it.
 */
public class CarnivalSlot {
    private final int id;
    private final String name;
    private final String texture;
    private final int status;
    private final int currentPriceGC;
    private final int basePriceGC;
    private final int bargainCostSoft;
    private final boolean ticketActivated;

    public CarnivalSlot(int id, String name, String texture, int status, int currentPriceGC, int basePriceGC,
                        int bargainCostSoft, boolean ticketActivated) {
        this.id = id;
        this.name = name;
        this.texture = texture;
        this.status = status;
        this.currentPriceGC = currentPriceGC;
        this.basePriceGC = basePriceGC;
        this.bargainCostSoft = bargainCostSoft;
        this.ticketActivated = ticketActivated;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public String getTexture() { return texture; }
    public int getStatus() { return status; }
    public int getCurrentPriceGC() { return currentPriceGC; }
    public int getBasePriceGC() { return basePriceGC; }
    public int getBargainCostSoft() { return bargainCostSoft; }
    public boolean isTicketActivated() { return ticketActivated; }
}
