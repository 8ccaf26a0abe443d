/*
 * Checks that CVehicle.applyTuning puts the saved tuning settings back on the current vehicle and
 * then asks the server for the latest tuning. The test fills the static settings snapshot,
 * captures System.out to read the printed rpc lines in order, and afterwards reads colour, wheel
 * offset and suspension back through CVehicle's getters. The settings stay changed after the test,
 * because they are static.
 */
package com.telvinia.cr.util.gta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CVehicleTest {
    @Test
    public void applyTuningPutsTheSnapshotBackOnTheVehicleThenAsksTheServer() {
        // The snapshot must name the current vehicle for applyTuning to act on it.
        int id = CVehicle.getCurrentVehicleID();
        CVehicle.settings.vehicleId = id;
        CVehicle.settings.primaryColor = new int[] {200, 10, 10};
        CVehicle.settings.toners[2] = new int[] {0, 0, 0, 180};
        CVehicle.settings.wheelOffset = new float[] {0.1f, 0.2f};
        CVehicle.settings.suspensionHeight = -0.05f;

        // The rpc lines are read from standard output, so it is swapped for a buffer and restored
        // in finally even if applyTuning throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            CVehicle.applyTuning();
        } finally {
            System.setOut(out);
        }
        // headlights, two colours, three toners, two wheels twice, width, suspension, components
        String[] calls = printed.toString().trim().split("\n");
        // The thirteen vehicle calls listed above plus the final tuning_restoreLatest make 14
        // lines.
        assertEquals(14, calls.length);
        assertEquals("rpc setColor 1 0 200 10 10", calls[1]);
        // The headlights line is at 0 and the two colours at 1 and 2, so toner index 2 is the
        // third toner line, at 5.
        assertEquals("rpc applyToner 1 2 0 0 0 180", calls[5]);
        assertEquals("rpc restoreComponents 1", calls[calls.length - 2]);
        assertEquals("rpc tuning_restoreLatest", calls[calls.length - 1]);

        // The getters read back what applyTuning set: colour slot 0, the wheel offset and the
        // suspension height.
        assertArrayEquals(new int[] {200, 10, 10}, CVehicle.getColor(id, 0));
        assertArrayEquals(new float[] {0.1f, 0.2f}, CVehicle.getWheelOffset(id), 0f);
        assertEquals(-0.05f, CVehicle.getSuspensionHeight(id), 0f);
    }
}
