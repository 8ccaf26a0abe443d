package on;

/**
 * A prize on the prize festival's track (a row of prizeFestival_setPrizes): its id, the minutes of play
 * it asks for and the seconds of them still to play, texture, price (cash, GC or roubles), the ads
 * watched and to watch, the store product of a real-money price, name, status (a {@link PrizeStatus}
 * ordinal) and rarity (a palette index, else the colour itself).
 * <p>
 * The prizes are taken in the order of their ids: those before the current prize are bought, those
 * after it locked; the current one is got its own way ({@link #getStatus()}).
 */
public class Prize {
    private final int id;
    private final int minutesRequired;
    private final int secondsRemaining;
    private final String texture;
    private final int cost;
    private final int adCount;
    private final int adMaxCount;
    private final String productId;
    private final String name;
    private final int status;
    private final int rarity;

    public Prize(int id, int minutesRequired, int secondsRemaining, String texture, int cost, int adCount,
                 int adMaxCount, String productId, String name, int status, int rarity) {
        this.id = id;
        this.minutesRequired = minutesRequired;
        this.secondsRemaining = secondsRemaining;
        this.texture = texture;
        this.cost = cost;
        this.adCount = adCount;
        this.adMaxCount = adMaxCount;
        this.productId = productId;
        this.name = name;
        this.status = status;
        this.rarity = rarity;
    }

    /** The status as the window shows it while the prize with the given id is the current one. */
    public int getActualStatus(int currentPrizeId) {
        if (id < currentPrizeId) {
            return PrizeStatus.BOUGHT.ordinal();
        }
        if (id > currentPrizeId) {
            return PrizeStatus.LOCKED.ordinal();
        }
        return status;
    }

    public boolean isLocked(int currentPrizeId) {
        return getActualStatus(currentPrizeId) == PrizeStatus.LOCKED.ordinal();
    }

    public boolean isBought(int currentPrizeId) {
        return getActualStatus(currentPrizeId) == PrizeStatus.BOUGHT.ordinal();
    }

    public int getId() { return id; }
    public int getMinutesRequired() { return minutesRequired; }
    public int getSecondsRemaining() { return secondsRemaining; }
    public String getTexture() { return texture; }
    public int getCost() { return cost; }
    public int getAdCount() { return adCount; }
    public int getAdMaxCount() { return adMaxCount; }
    public String getProductId() { return productId; }
    public String getName() { return name; }
    public int getStatus() { return status; }
    public int getRarity() { return rarity; }
}
