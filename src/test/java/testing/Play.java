package testing;

import device.Device;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Script steps played on the game screen as the start command plays them (a tap goes through the
 * window at the view's centre, so a view pushed out of sight gets nothing).
 */
public final class Play {
    private Play() {}

    /** Waits 3 s, opens the game screen, plays the steps; what was printed, the engine calls ("rpc ...") among it. */
    public static String onGameScreen(String... steps) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try (Device device = Device.start(System.out, true)) {
            device.settle(3000);
            device.step("open com.nvidia.devtech.NvEventQueueActivity");
            for (String step : steps) {
                device.step(step);
            }
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** What the screen shows after the step's last play (the listing printed after it, up to the next step). */
    public static String after(String printed, String step) {
        int at = printed.lastIndexOf("== " + step);
        int end = printed.indexOf("\n== ", at + 1);
        return printed.substring(at, end < 0 ? printed.length() : end);
    }
}
