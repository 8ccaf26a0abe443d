package model;

/**
 * A plate number another player sells: its id, price, seller, the number, its region, its kind and
 * the seconds the offer stays up.
 */
public class NumberEntry {
    public enum Kind { RU, UA, BY, KZ, CUSTOM }

    public final int id;
    public final int price;
    public final String owner;
    public final String number;
    public final String region;
    public final Kind kind;
    public final int time;

    public NumberEntry(int id, int price, String owner, String number, String region, Kind kind, int time) {
        this.id = id;
        this.price = price;
        this.owner = owner;
        this.number = number;
        this.region = region;
        this.kind = kind;
        this.time = time;
    }
}
