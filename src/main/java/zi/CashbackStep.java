package zi;

/**
 * A step of the donate cashback, as the engine sends it (donateCashback_addStep, one row or
 * object): the GC to spend to reach it, the cashback percent it gives, and whether it is reached.
 */
public class CashbackStep {
    public int sum;
    public int percent;
    public boolean reached;
}
