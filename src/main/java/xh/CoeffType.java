package xh;

/** The outcome a 1xBet bet is on; the ordinal is sent with the bet (0 first side, 1 draw, 2 second side). */
public enum CoeffType {
    WIN_ONE,
    DRAW,
    WIN_SECOND,
    NONE
}
