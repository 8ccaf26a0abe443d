/*
 * Turns each battery broadcast into a charge percent and a charging flag on the monitor it was
 * built with.
 */
package battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Receives ACTION_BATTERY_CHANGED and writes the charge percent and charging state into its monitor.
 */
public final class BatteryReceiver extends BroadcastReceiver {

    private final BatteryMonitor monitor;

    public BatteryReceiver(BatteryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras read as -1 and keep the last level; e.g. level 57 of scale 200 gives 5700
        // / 200 = 28 by integer division.
        if (level >= 0 && scale > 0) {
            monitor.level = level * 100 / scale;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging; a missing or other status gives false.
        monitor.charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
