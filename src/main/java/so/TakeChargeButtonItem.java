package so;

/** The row that points to the take-part button. */
public class TakeChargeButtonItem {
}
