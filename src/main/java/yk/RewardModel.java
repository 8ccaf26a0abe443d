package yk;

/**
 * A guaranteed bingo reward, as the engine sends it: its id, name, picture, rarity, the fields that
 * must be open for it, and its state (0: not reached, 1: can be claimed, 2: claimed).
 */
public class RewardModel {
    public final int id;
    public final String title;
    public final String texture;
    public final int rarity;
    public final int needFields;
    public final int state;

    public RewardModel(int id, String title, String texture, int rarity, int needFields, int state) {
        this.id = id;
        this.title = title;
        this.texture = texture;
        this.rarity = rarity;
        this.needFields = needFields;
        this.state = state;
    }
}
