package xbet;

/**
 * One of the player's 1xBet bets: the amount staked, the amount won, its state (0 lost, 1 won,
 * 2 still in play), the match's name and the date.
 */
public class ProfileItem {
    public final int bet;
    public final int win;
    public final int state;
    public final String name;
    public final String date;

    public ProfileItem(int bet, int win, int state, String name, String date) {
        this.bet = bet;
        this.win = win;
        this.state = state;
        this.name = name;
        this.date = date;
    }
}
