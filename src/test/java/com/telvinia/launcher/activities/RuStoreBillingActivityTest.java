/*
 * Checks that the store's purchase result link resolves through the package manager to the billing
 * screen and that the screen takes a second such link through onNewIntent while open. It also
 * checks that the screen's back button finishes it. The main looper is run for a second after the
 * click, so work the click posts has run before isFinishing is checked.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RuStoreBillingActivityTest {
    @Test
    public void theStoresResultLinkLandsHereAndBackCloses() throws Exception {
        Intent result = new Intent(Intent.ACTION_VIEW, Uri.parse("telvinia-rustore://purchase?status=cancelled"));
        assertEquals(RuStoreBillingActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(result, 0).activityInfo.name);
        ActivityController<RuStoreBillingActivity> screen = Robolectric.buildActivity(RuStoreBillingActivity.class, result).setup();
        // Delivered to the running instance, as a link arriving while the screen is already on top
        // would be.
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("telvinia-rustore://purchase?status=paid")));
        screen.get().findViewById(R.id.telegram_back_button).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(screen.get().isFinishing());
    }
}
