package oo;

/** A card of the season pass strip: amount (0: none shown), rarity, name, picture. */
public class RewardCardModel {
    public final int amount;
    public final int rarity;
    public final String name;
    public final String texture;

    public RewardCardModel(int amount, int rarity, String name, String texture) {
        this.amount = amount;
        this.rarity = rarity;
        this.name = name;
        this.texture = texture;
    }
}
