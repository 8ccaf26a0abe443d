package plates;

/**
 * A number plate the player owns (my-numbers tab): its id, the sign text, the region code, the
 * country style of the plate and the time it was bought.
 */
public class PoliceNumber {

    /** Plate style by country; the engine sends the ordinal. NONE is a vehicle without a plate;
     * CUSTOM an exclusive plate of the donate shop (its own text). */
    public enum NumberType { RU, UA, BY, KZ, NONE, CUSTOM }

    public final int id;
    public final String sign;
    public final String region;
    public final NumberType type;
    public final int bought;

    public PoliceNumber(int id, String sign, String region, NumberType type, int bought) {
        this.id = id;
        this.sign = sign;
        this.region = region;
        this.type = type;
        this.bought = bought;
    }
}
