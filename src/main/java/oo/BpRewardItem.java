package oo;

/**
 * A level reward of the Summer Rush pass: its index, whether it is the premium line's, name,
 * picture and status (0 locked, 1 ready to take, 2 taken).
 */
public class BpRewardItem {
    public final int prizeIndex;
    public final boolean isPremium;
    public final String name;
    public final String texture;
    public final int status;

    public BpRewardItem(int prizeIndex, boolean isPremium, String name, String texture, int status) {
        this.prizeIndex = prizeIndex;
        this.isPremium = isPremium;
        this.name = name;
        this.texture = texture;
        this.status = status;
    }
}
