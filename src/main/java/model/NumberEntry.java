package model;

import adapters.NumberAdapter;
import plates.PoliceNumber;

/** A number on sale on the market (buy tab): its id, price, owner, sign and region, plate style and time. */
public class NumberEntry implements NumberAdapter.Row {
    public final int id;
    public final int price;
    public final String owner;
    public final String sign;
    public final String region;
    public final PoliceNumber.NumberType type;
    public final int time;

    public NumberEntry(int id, int price, String owner, String sign, String region, PoliceNumber.NumberType type, int time) {
        this.id = id;
        this.price = price;
        this.owner = owner;
        this.sign = sign;
        this.region = region;
        this.type = type;
        this.time = time;
    }

    @Override
    public String plate() {
        return (sign + " " + region).trim();
    }

    @Override
    public String detail() {
        return formatting.NumberFormatter.format(price) + " $";
    }
}
