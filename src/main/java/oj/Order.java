package oj;

/** A car in the drom's lists: the ad's id (a car of the player's: its id), the car's name, picture and price. */
public class Order {
    public int adId;
    public String carName;
    public String carTexture;
    public int carPrice;

    public Order(int adId, String carName, String carTexture, int carPrice) {
        this.adId = adId;
        this.carName = carName;
        this.carTexture = carTexture;
        this.carPrice = carPrice;
    }
}
