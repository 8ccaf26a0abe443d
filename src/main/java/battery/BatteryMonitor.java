package battery;

/**
 * Follows the device's battery once the loading screen is gone: its receiver gets the system's
 * battery broadcasts and keeps the last level and charging state here.
 */
public final class BatteryMonitor {

    /** The shared monitor, made on first use. */
    public static BatteryMonitor instance;

    public final BatteryReceiver receiver = new BatteryReceiver(this);

    /** Battery charge in percent, -1 until the first broadcast. */
    public int level = -1;
    public boolean charging;
}
