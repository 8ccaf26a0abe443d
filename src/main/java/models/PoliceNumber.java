package models;

import adapters.NumberAdapter;

/**
 * A number of the player on the sell tab: its id, whether it is on sale (saleStatus 0: not), the
 * region and sign texts, the date it was bought, the plate style and the price asked.
 */
public class PoliceNumber implements NumberAdapter.Row {
    public final int id;
    public final int saleStatus;
    public final String region;
    public final String sign;
    public final String date;
    public final plates.PoliceNumber.NumberType type;
    public final int price;

    public PoliceNumber(int id, int saleStatus, String region, String sign, String date,
                        plates.PoliceNumber.NumberType type, int price) {
        this.id = id;
        this.saleStatus = saleStatus;
        this.region = region;
        this.sign = sign;
        this.date = date;
        this.type = type;
        this.price = price;
    }

    @Override
    public String plate() {
        return (sign + " " + region).trim();
    }

    @Override
    public String detail() {
        return saleStatus == 0 ? date : formatting.NumberFormatter.format(price) + " $";
    }
}
