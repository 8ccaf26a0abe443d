package model;

/** A ride waiting for a taxi driver (a row of taxiDriver_setData): its id, where to, and the fare. */
public class DriverOrder {
    public int id;
    public String name;
    public int price;
}
