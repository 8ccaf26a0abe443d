/*
 * Stand-in for the device and its user: the start command's entry point.
 *   mvn -q test-compile exec:java                      (the launcher screen, saved to target/screen.png)
 *   mvn -q test-compile exec:java -Dscript=steps.txt   (plays the script's steps, see Device)
 *   mvn -q test-compile exec:java -Dscript=-           (plays steps typed on standard input, each as it comes)
 * Robolectric runs only inside its JUnit runner, so main() runs one Robolectric "test", Start.Run.
 */
package device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

public final class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Not a test of its own (surefire skips nested classes): the body of the start command. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public static class Run {
        @Test
        public void run() throws Exception {
            try (Device device = Device.start(System.out, false)) {
                String script = System.getProperty("script");
                if (script == null) {
                    device.settle(1500);
                    device.print("start");
                    device.shot("target/screen.png");
                    return;
                }
                device.print("start");
                Iterable<String> lines = script.equals("-") // steps typed on standard input, each played as it comes
                        ? new BufferedReader(new InputStreamReader(System.in)).lines()::iterator : Files.readAllLines(Paths.get(script));
                for (String line : lines) {
                    device.step(line);
                }
            }
        }
    }
}
