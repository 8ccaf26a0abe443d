package xbet;

import com.telvinia.cr.businesses.onexbet.GrandOneXBet;

/**
 * A row of the 1xBet rating: the rating screen fills the bettor's place, date, sport, country,
 * team, rating, logo and name; the row's layout shows a bet (time, stake, win, the two sides'
 * names and logos).
 */
public class RatingItem {
    public int place;
    public int date;
    public GrandOneXBet.SportType sport;
    public String country;
    public String team;
    public String rating;
    public String logo;
    public String name;

    public String time;
    public int bet;
    public int win;
    public String leftPlayerName;
    public String rightPlayerName;
    public String leftLogo;
    public String rightLogo;
}
