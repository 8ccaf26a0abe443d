package ni;

/** A bet a player offers the croupier at the dice table: who and how much. */
public class Offer {
    private final String name;
    private final int value;

    public Offer(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
