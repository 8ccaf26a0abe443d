package models;

/**
 * One of the player's plate numbers on the sell page: its id, whether it is on sale now (0: not),
 * its region, the number, the vehicle or date line shown with it, its type and its price.
 */
public class PoliceNumber {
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
}
