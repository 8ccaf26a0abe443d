package so;

/** The row of the steps to take part. */
public class TakeChargeStepItem {
}
