package so;

/** The row of the rules. */
public class TakeChargeInfoItem {
}
