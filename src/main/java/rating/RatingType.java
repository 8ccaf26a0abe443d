package rating;

/**
 * The arena rating's periods, in the order of their score fields (score_day, score_week,
 * score_month, score_duels); the rating request sends the ordinal, and a prize names its period by
 * it.
 */
public enum RatingType {
    DAY,
    WEEK,
    MONTH,
    DUEL
}
