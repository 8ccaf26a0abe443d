package models;

/** A promo code the player won in the Rostic's promotion; copy marks one already copied. */
public class PromoCode {
    private int id;
    private String text;
    private boolean copy;

    public PromoCode() {
    }

    public PromoCode(int id, String text, boolean copy) {
        this.id = id;
        this.text = text;
        this.copy = copy;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isCopy() {
        return copy;
    }

    /** The same code, marked as copied. */
    public PromoCode cloneCopied() {
        return new PromoCode(id, text, true);
    }
}
