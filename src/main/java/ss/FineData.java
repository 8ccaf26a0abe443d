package ss;

/**
 * One traffic fine as the pay-a-fine confirmation shows it: the amount to pay and its title.
 */
public class FineData {
    public final int amount;
    public final String title;

    public FineData(int amount, String title) {
        this.amount = amount;
        this.title = title;
    }
}
