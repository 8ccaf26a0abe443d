/*
 * Checks the donate status screen reached from the payment page's link: the telvinia-donate scheme
 * resolves to it, it shows the sum taken from the link, and its button finishes it.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DonateStatusActivityTest {
    @Test
    public void thePaymentPagesLinkBackShowsTheSumPaidAndOkCloses() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("telvinia-donate:150"));
        // Asks the package manager which activity handles the link, as the system would when the
        // payment page opens it.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(DonateStatusActivity.class.getName(), handler.activityInfo.name);

        // setup runs the activity through create, start and resume, so the text is filled from the
        // link's 150.
        DonateStatusActivity screen = Robolectric.buildActivity(DonateStatusActivity.class, link).setup().get();
        assertEquals("Payment received: 150 RUB. The coins are on your account.",
                ((TextView) screen.findViewById(R.id.donate_status)).getText().toString());
        screen.findViewById(R.id.donate_status_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
