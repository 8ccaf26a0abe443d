package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceTest {

    @Test
    public void aTapOnAViewCutOffByItsParentScrollsItInOrIsOffTheScreenAndNeverReachesTheParent() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try (Device device = Device.start(new PrintStream(printed, true), true)) {
            device.settle(3000);
            List<String> clicks = new ArrayList<>();
            // a touchable panel 300 px high; in it a list 100 px high and a clipping box 100 px high below it,
            // each with a button at 80..140: its centre (110) is cut off, where the panel lies
            FrameLayout panel = new FrameLayout(device.current());
            panel.setOnClickListener(v -> clicks.add("panel"));
            ScrollView list = new ScrollView(device.current());
            LinearLayout rows = new LinearLayout(device.current());
            rows.setOrientation(LinearLayout.VERTICAL);
            rows.addView(new View(device.current()), new LinearLayout.LayoutParams(200, 80));
            rows.addView(button(device, "Scrolled", clicks), new LinearLayout.LayoutParams(200, 60));
            rows.addView(new View(device.current()), new LinearLayout.LayoutParams(200, 200));
            list.addView(rows);
            panel.addView(list, new FrameLayout.LayoutParams(200, 100));
            FrameLayout box = new FrameLayout(device.current());
            FrameLayout.LayoutParams at = new FrameLayout.LayoutParams(200, 60);
            at.topMargin = 80;
            box.addView(button(device, "Boxed", clicks), at);
            FrameLayout.LayoutParams boxAt = new FrameLayout.LayoutParams(200, 100);
            boxAt.leftMargin = 300;
            panel.addView(box, boxAt);
            device.current().addContentView(panel, new FrameLayout.LayoutParams(600, 300));
            device.settle(100);

            device.step("tap \"Scrolled\"");
            assertEquals(40, list.getScrollY());
            device.step("tap \"Boxed\"");
            assertEquals(List.of("Scrolled"), clicks);
            assertTrue(printed.toString().contains("\"Boxed\" is off the screen"));
        }
    }

    private static Button button(Device device, String text, List<String> clicks) {
        Button b = new Button(device.current());
        b.setText(text);
        b.setOnClickListener(v -> clicks.add(text));
        return b;
    }
}
