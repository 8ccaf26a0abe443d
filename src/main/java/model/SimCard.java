package model;

/** A phone number on sale at the SIM card terminal: who offers it (or its category), the number and its price. */
public class SimCard {
    public final String owner;
    public final int number;
    public final int price;

    public SimCard(String owner, int number, int price) {
        this.owner = owner;
        this.number = number;
        this.price = price;
    }
}
