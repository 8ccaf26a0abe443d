/*
 * Checks the cashback page. Creating it requests its data. donateCashback_setData fills the sum,
 * and each donateCashback_addStep adds one step row. The close button removes the page.
 */
package com.telvinia.cr.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDonateCashbackTest {

    @Test
    public void cashbackShowsTheSumAndTheStepsTheEngineSends() {
        try (DonateScreens shop = new DonateScreens()) {
            new GrandDonateCashback();
            assertEquals(DonateScreens.list("rpc donate_getCashbackData"), shop.rpcs());

            shop.engine("donateCashback_setData", "1500");
            // The two steps come in two shapes: a positional array here, and an object with named
            // fields next. Both must produce a row.
            shop.engine("donateCashback_addStep", "[1000,5,true]");
            shop.engine("donateCashback_addStep", "{\"sum\":5000,\"percent\":10,\"reached\":false}");
            // The reference is taken before donateCashback_complete and read after it, so the
            // assertions below rely on completion filling this same list.
            RecyclerView steps = shop.view(R.id.cb_recycler);
            shop.engine("donateCashback_complete");
            shop.pass(100);

            assertEquals("1 500", shop.text(R.id.cb_sum));
            assertEquals(2, steps.getAdapter().getItemCount());
            // Row 1 is the second step. Its 5000 is grouped as "5 000" with "From" before it and
            // "GC" after it, and percent 10 becomes "10%".
            assertEquals("From 5 000 GC", ((android.widget.TextView) steps.getChildAt(1).findViewById(R.id.cb_step_sum)).getText().toString());
            assertEquals("10%", ((android.widget.TextView) steps.getChildAt(1).findViewById(R.id.cb_step_percent)).getText().toString());

            shop.tap(R.id.close_btn);
            assertNull(shop.view(R.id.cb_sum));
        }
    }
}
