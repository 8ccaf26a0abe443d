/*
 * Robolectric tests of SelectPaymentActivity and DonateSelectPaymentActivity, fed through a fresh
 * SessionManager with account id 7 and five payment methods built by method. Each screen is opened
 * with amount and totalSum extras and then drained of the activities the app's own start queued.
 * After that, getNextStartedActivity returns only what the screen itself starts. The tests read
 * the method grid row by row through paymentListLayout. They then check the page intent built from
 * the chosen method's domain, the sum, the type, the account and either an e-mail or a product id.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The payment choice: the session's methods, four a row; a method (and an e-mail where it asks) before paying. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectPaymentActivityTest {
    @Before
    public void methods() {
        // Cleared before getInstance so each test's methods go into a new session rather than
        // after the five an earlier test added.
        SessionManager.instance = null;
        SessionManager session = SessionManager.getInstance();
        // Account 7 appears as account=7 in every expected payment link.
        session.accountInfo.globalId = 7;
        // Five methods: Card and Crypto ask for an e-mail, and SBP and VK Pay carry bonuses of
        // 0.05 and 0.1 of the total.
        session.payments.addAll(Arrays.asList(
                method(1, 0f, "Card", true), method(2, 0.05f, "SBP", false), method(3, 0.1f, "VK Pay", false),
                method(4, 0f, "Qiwi", false), method(5, 0f, "Crypto", true)));
    }

    private static SessionManager.PaymentInfo method(int type, float bonus, String name, boolean email) {
        SessionManager.PaymentInfo p = new SessionManager.PaymentInfo();
        p.paymentType = type;
        p.paymentBonus = bonus;
        p.name = name;
        p.isEmail = email;
        p.img = "";
        p.domain = "https://pay.example/" + name.toLowerCase();
        return p;
    }

    private static SelectPaymentActivity open(int amount, int totalSum) {
        Intent intent = new Intent().putExtra("amount", amount).putExtra("totalSum", totalSum);
        // Drained before returning, so later checks of started activities see only what this
        // screen starts.
        return drained(Robolectric.buildActivity(SelectPaymentActivity.class, intent).setup().get());
    }

    /** The screen, with the activities started before it (the app's own start) set aside. */
    private static <T extends android.app.Activity> T drained(T screen) {
        // Each getNextStartedActivity call takes one intent off the queue, so the empty loop body
        // is enough, and the loop stops at the first null.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // not this screen's
        }
        return screen;
    }

    /**
     * Rows are LinearLayouts inside paymentListLayout, in list order; row 0, column 1 is SBP.
     */
    private static View entry(SelectPaymentActivity screen, int row, int column) {
        return ((LinearLayout) screen.paymentListLayout.getChildAt(row)).getChildAt(column);
    }

    @Test
    public void theMethodsStandFourARowWithTheirBonusOnTheCoins() {
        SelectPaymentActivity screen = open(1500, 1650);
        // Five methods give two rows, and the second row is still expected to hold four views
        // although only one method is left for it.
        assertEquals(2, screen.paymentListLayout.getChildCount());
        assertEquals(4, ((LinearLayout) screen.paymentListLayout.getChildAt(1)).getChildCount());
        // SBP's bonus of 0.05 on the 1650 total is 82.5, shown rounded as "+83". Card has no
        // bonus, and its badge is expected to be invisible rather than gone.
        assertEquals("+83", ((TextView) entry(screen, 0, 1).findViewById(R.id.payment_bonus_text)).getText().toString());
        assertEquals(View.INVISIBLE, entry(screen, 0, 0).findViewById(R.id.payment_bonus).getVisibility());
        // The total is shown with a space as the thousands separator: 1650 becomes "1 650".
        assertEquals("1 650", screen.selectPaymentAmountTextView.getText().toString());
    }

    @Test
    public void payingNeedsAMethodThenTheEmailItAsksForThenOpensItsPage() {
        SelectPaymentActivity screen = open(1500, 1650);
        View pay = screen.findViewById(R.id.select_payment_enter_button);
        pay.performClick();
        // Runs a second of main-looper time, so work posted by the click has run before the toast
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Choose a payment method", ShadowToast.getTextOfLatestToast());

        // Card asks for an e-mail, so choosing it shows the e-mail field, and paying stays blocked
        // until the field is filled.
        entry(screen, 0, 0).performClick();
        assertEquals(View.VISIBLE, screen.emailTextView.getVisibility());
        pay.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Enter your e-mail for the receipt", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.emailTextView.setText("ivan@example.com");
        pay.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The link is Card's domain with sum taken from amount (1500, not the 1650 total), type 1,
        // account 7 and the URL-encoded e-mail, with @ written as %40.
        assertEquals(Uri.parse("https://pay.example/card?sum=1500&type=1&account=7&email=ivan%40example.com"), page.getData());
    }

    @Test
    public void aMethodWithoutEmailPaysAtOnceAndTheProductGoesAlong() {
        Intent intent = new Intent().putExtra("productId", "starter_pack").putExtra("amount", 299).putExtra("totalSum", 299);
        // The donate variant carries the productId extra, which is expected to appear as a product
        // parameter in place of an e-mail.
        DonateSelectPaymentActivity screen = drained(Robolectric.buildActivity(DonateSelectPaymentActivity.class, intent).setup().get());
        ((LinearLayout) screen.paymentListLayout.getChildAt(0)).getChildAt(1).performClick();
        // SBP asks for no e-mail, so a single tap on pay is expected to open its page at once.
        screen.findViewById(R.id.select_payment_enter_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(Uri.parse("https://pay.example/sbp?sum=299&type=2&account=7&product=starter_pack"),
                shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void withoutTheSumThereIsNothingToPay() {
        // With neither amount nor totalSum, the screen is expected to toast an error and list no
        // methods.
        SelectPaymentActivity screen = Robolectric.buildActivity(SelectPaymentActivity.class, new Intent()).setup().get();
        assertEquals("Could not determine the payment amount", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.paymentListLayout.getChildCount());
        // The donate screen given amounts but no productId is expected to toast as well, hence at
        // least two toasts in all.
        Robolectric.buildActivity(DonateSelectPaymentActivity.class, new Intent().putExtra("amount", 5).putExtra("totalSum", 5)).setup();
        assertTrue(ShadowToast.shownToastCount() >= 2);
    }

    /**
     * Reads the right margin of one column in the first row; methods are expected to be spaced by
     * that margin, except after the fourth.
     */
    private static int rightMargin(LinearLayout list, int column) {
        return ((LinearLayout.LayoutParams) ((LinearLayout) list.getChildAt(0)).getChildAt(column).getLayoutParams()).rightMargin;
    }

    @Test
    public void onlyTheFourthMethodOfARowHasNoGapOnItsRight() {
        SelectPaymentActivity screen = open(1500, 1650);
        assertTrue(rightMargin(screen.paymentListLayout, 2) > 0);
        assertEquals(0, rightMargin(screen.paymentListLayout, 3));
        Intent intent = new Intent().putExtra("productId", "starter_pack").putExtra("amount", 299).putExtra("totalSum", 299);
        DonateSelectPaymentActivity donate = drained(Robolectric.buildActivity(DonateSelectPaymentActivity.class, intent).setup().get());
        // The donate screen is expected to lay out its rows the same way.
        assertTrue(rightMargin(donate.paymentListLayout, 2) > 0);
        assertEquals(0, rightMargin(donate.paymentListLayout, 3));
    }
}
