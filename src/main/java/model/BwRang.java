package model;

/**
 * The player's rank in the BW event, in order from the lowest: its short label for the header, its
 * name for the rank table and the factor its rewards are multiplied by (shown "X" + factor).
 */
public enum BwRang {
    RECRUIT("I", "Recruit", 1),
    FIGHTER("II", "Fighter", 2),
    VETERAN("III", "Veteran", 3),
    CHAMPION("IV", "Champion", 4),
    LEGEND("V", "Legend", 5);

    public final String label;
    public final String displayName;
    public final int factor;

    BwRang(String label, String displayName, int factor) {
        this.label = label;
        this.displayName = displayName;
        this.factor = factor;
    }
}
