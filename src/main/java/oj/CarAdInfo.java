package oj;

import pts.PtsParams;

/**
 * The car card values of a drom ad as the engine sends them (dromCarInfo_showAd, after the ad's own six), under
 * the names the wrapper gives them, in the card's order: name, plate, state price, mileage, owners, headlight
 * red / green / blue, engine, chip, transmission, turbo, brakes, tires, nitro and suspension levels, one value the
 * card does not show, hydraulics. {@link #toPts()} makes the card.
 */
public class CarAdInfo {
    public final int kind;
    public String carName;
    public String carTexture;
    public int carPrice;
    public int mileage;
    public int year;
    public int engineVolume;
    public int power;
    public int fuelType;
    public int gearbox;
    public int bodyType;
    public int driveType;
    public int color;
    public int ownerCount;
    public int region;
    public int condition;
    public int rating;
    public int views;
    public boolean premium;

    public CarAdInfo(int kind) {
        this.kind = kind;
    }

    public PtsParams toPts() {
        PtsParams pts = new PtsParams();
        pts.name = carName;
        pts.number = carTexture;
        pts.govPrice = carPrice;
        pts.mileage = mileage;
        pts.owners = year;
        pts.headlightRed = engineVolume;
        pts.headlightGreen = power;
        pts.headlightBlue = fuelType;
        pts.engineLevel = gearbox;
        pts.chipLevel = bodyType;
        pts.transmissionLevel = driveType;
        pts.turboLevel = color;
        pts.brakesLevel = ownerCount;
        pts.tiresLevel = region;
        pts.nitroLevel = condition;
        pts.suspensionLevel = rating;
        pts.hasHydraulic = premium;
        return pts;
    }
}
