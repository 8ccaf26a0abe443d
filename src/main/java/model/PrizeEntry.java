package model;

/** A prize of a bloggers' battle rating place: its texture. */
public class PrizeEntry {
    public String prizeTexture;

    public PrizeEntry() {
    }

    public PrizeEntry(String prizeTexture) {
        this.prizeTexture = prizeTexture;
    }
}
