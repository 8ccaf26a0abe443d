/*
 * Wires the payment selection layout to a DonateSelectPaymentActivity. The constructor looks up
 * each required view by id, stores it in the activity's fields, and attaches debouncing listeners
 * that call back into the activity for the enter and back buttons. unbind reverses this and may
 * run only once: afterwards the activity's view fields are null, and a second call throws.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class DonateSelectPaymentActivity_ViewBinding implements Unbinder {
    public DonateSelectPaymentActivity target;
    public View enterButton;
    public View backButton;

    /**
     * An id missing from view makes the findRequired lookups throw, and a view of the wrong type
     * makes castView throw, with the field name in the message, so a layout lacking one of these
     * views fails here before any listener is attached.
     */
    public DonateSelectPaymentActivity_ViewBinding(DonateSelectPaymentActivity activity, View view) {
        this.target = activity;
        activity.backgroundVideo = Utils.findRequiredViewAsType(view, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
        activity.paymentListLayout = Utils.castView(Utils.findRequiredView(view, R.id.payments_list, "field 'paymentListLayout'"), R.id.payments_list, "field 'paymentListLayout'", LinearLayout.class);
        activity.selectPaymentValueTextView = Utils.castView(Utils.findRequiredView(view, R.id.select_payment_value, "field 'selectPaymentValueTextView'"), R.id.select_payment_value, "field 'selectPaymentValueTextView'", TextView.class);
        activity.loginTextView = Utils.castView(Utils.findRequiredView(view, R.id.select_payment_login, "field 'loginTextView'"), R.id.select_payment_login, "field 'loginTextView'", TextView.class);

        activity.selectPaymentAmountTextView = Utils.castView(Utils.findRequiredView(view, R.id.select_payment_amount, "field 'selectPaymentAmountTextView'"), R.id.select_payment_amount, "field 'selectPaymentAmountTextView'", TextView.class);
        activity.emailTextView = Utils.castView(Utils.findRequiredView(view, R.id.select_payment_enter_email, "field 'emailTextView'"), R.id.select_payment_enter_email, "field 'emailTextView'", AppCompatEditText.class);
        // Unlike the other views, the button views are kept in fields so that unbind can detach
        // their listeners later.
        enterButton = Utils.findRequiredView(view, R.id.select_payment_enter_button, "method 'onClickPaymentEnter'");
        enterButton.setOnClickListener(new PaymentEnterClickListener(activity));

        backButton = Utils.findRequiredView(view, R.id.select_payment_back_button, "method 'clickBackButton'");
        backButton.setOnClickListener(new BackClickListener(activity));
        // whiteGradientViews becomes a list holding only the header TextView, and
        // listFilteringNull leaves out null entries.
        activity.whiteGradientViews = Utils.listFilteringNull(new TextView[]{Utils.castView(Utils.findRequiredView(view, R.id.select_payment_header, "field 'whiteGradientViews'"), R.id.select_payment_header, "field 'whiteGradientViews'", TextView.class)});
    }

    @Override
    public final void unbind() {
        DonateSelectPaymentActivity donateSelectPaymentActivity = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (donateSelectPaymentActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            donateSelectPaymentActivity.backgroundVideo = null;
            donateSelectPaymentActivity.paymentListLayout = null;
            donateSelectPaymentActivity.selectPaymentValueTextView = null;
            donateSelectPaymentActivity.loginTextView = null;

            donateSelectPaymentActivity.selectPaymentAmountTextView = null;
            donateSelectPaymentActivity.emailTextView = null;
            donateSelectPaymentActivity.whiteGradientViews = null;
            // Listeners are cleared so the button views no longer hold the activity through them.
            this.enterButton.setOnClickListener(null);
            this.enterButton = null;
            this.backButton.setOnClickListener(null);
            this.backButton = null;
        }
    }
}
