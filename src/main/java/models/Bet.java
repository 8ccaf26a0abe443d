package models;

/** One bid on a container: the amount, when it was made (unix seconds) and who made it. */
public class Bet {
    public final int amount;
    public final long time;
    public final String nickname;

    public Bet(int amount, long time, String nickname) {
        this.amount = amount;
        this.time = time;
        this.nickname = nickname;
    }
}
