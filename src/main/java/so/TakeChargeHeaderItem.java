package so;

/** The title row of the Take the Charge page. */
public class TakeChargeHeaderItem {
}
